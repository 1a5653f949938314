/*
 * Holds five articles as static data, each split into one string array and two int arrays. Within
 * a text array, entry 0 is the title, entry 1 an opening paragraph, and the later entries
 * alternate between a short heading or question and the body that follows it. The code array tags
 * each entry by position. The value array holds a number that tracks that code: 24 for code 0, 16
 * for codes 1 and 2, and 8 for codes 3 and 4. No methods are declared, so every use goes through
 * direct access to these fields.
 */
package app.util;

/**
 * All fields are public, static and not final, so every caller shares the same arrays and may
 * replace them or edit their elements, and any such change is seen by all other users.
 */
public class ContentTables {

	/**
	 * Early pregnancy signs article, ten entries: title, intro, then four heading and body pairs.
	 * A body packs several bullet items into one string, joined with + and separated by newlines,
	 * and most items start with a middle dot. Several bullet bodies are English while their
	 * headings are Chinese.
	 */
	public static String[] textTableA = { 
			"怀孕的早期征兆",
			"怀孕的症状因人而异，因怀孕而异；但是，怀孕的最重要的迹象之一是月经错过。知道自己怀孕的最可靠方法是做妊娠试验。\n",
			"最常见的怀孕早期征兆是什么？",
			"· Missed period. If you’re in your childbearing years and a week or more has passed without the start of an expected menstrual cycle, you might be pregnant. However, this symptom can be misleading if you have an irregular menstrual cycle.\n" + 
			"· Tender, swollen breasts. Early in pregnancy hormonal changes might make your breasts sensitive and sore. The discomfort will likely decrease after a few weeks as your body adjusts to hormonal changes.\n" + 
			"·Nausea with or without vomiting. Morning sickness, which can strike at any time of the day or night, often begins one month after you become pregnant. However, some women feel nausea earlier and some never experience it. While the cause of nausea during pregnancy isn’t clear, pregnancy hormones likely play a role.\n" + 
			"· Increased urination. You might find yourself urinating more often than usual. The amount of blood in your body increases during pregnancy, causing your kidneys to process extra fluid that ends up in your bladder.\n" + 
			"· Fatigue. Fatigue also ranks high among early symptoms of pregnancy. During early pregnancy, levels of the hormone progesterone soar — which might make you feel sleepy.",
			"怀孕症状何时开始？",
			"你可能在受孕后一周内出现怀孕症状。有些妇女报告说，她们在几周内没有出现任何症状。",
			"怀孕前三个月的其他怀孕迹象和症状可能包括。",
			"· Mood Swings. Expecting mothers frequently experience mood swings. This is primarily caused by the hormonal changes that affect the neurotransmitters of the brain. Some may experience elevated highs and lows, and others alternate between states of happiness and depression or anxiety. Mood swings are normal; but, if you’re struggling with depression or extended periods of sadness, please contact your healthcare provider. Some women prefer to go directly to a counselor or mental health professional.\n" + 
			"· Backaches. Lower backaches are common. It can occur with the onset of pregnancy, but it’s usually experienced later as the pregnancy progresses, around pregnancy week 27 to week 34.\n" + 
			"· Headaches.  Experts believe the sudden rise of hormones and/or blood flow in your body leads can cause headaches. There is an approximate 50% increase in the volume of blood flowing during your pregnancy.\n" + 
			"· Food cravings or food aversions.  The food expecting women crave or seek to avoid varies and is quite sporadic. It is alright to allow yourself the freedom to pursue those cravings and avoid the things you don’t want as long as you are getting the nutrition you need for a healthy pregnancy. These cravings or aversions can occur early in pregnancy or anytime throughout your pregnancy.\n"+
			"Darkening of the Areolas. It’s normal if the areolas, area around your nipples will darken.\n"+
			"· Bloating. Hormonal changes during early pregnancy can cause you to feel bloated, similar to how you might feel at the start of a menstrual period.\n"+
			"Light spotting. Sometimes a small amount of light spotting is one of the first signs of pregnancy. Known as implantation bleeding, it happens when the fertilized egg attaches to the lining of the uterus — about 10 to 14 days after conception. Implantation bleeding occurs around the time of a menstrual period. However, not all women have it.\"\n",
			"还可能是什么？",
			"错过或推迟的月经，是最常见的怀孕的第一个迹象，可能是由以下原因造成的：\n" + 
			"· Pending menstruation\n" + 
			"· Excessive weight gain or loss\n" + 
			"· Fatigue or exhaustion\n" + 
			"· New workout regimen\n" + 
			"· Hormonal imbalance\n" + 
			"· Tension or stress\n" + 
			"· Change in birth control usage\n" + 
			"· Various illnesses\n" + 
			"· Breastfeeding"

	};
	
	/**
	 * Ten codes, one per textTableA entry: 0 for the title, 2 for the intro, 1 for each heading,
	 * and 3 or 4 for the body after it. Adding or removing a text entry needs the same change at
	 * the same index here and in valueTableA, or every later entry shifts out of line.
	 */
	public static  int[]  codeTableA = {0, 2, 1, 4, 1, 3, 1, 4, 1, 4 };
	/**
	 * In every set, each value follows the code at the same index rather than the position. For
	 * example, index 3 has code 4 and value 8, and index 4 has code 1 and value 16.
	 */
	public static int[]  valueTableA = {24, 16, 16, 8, 16, 8, 16, 8, 16, 8};
	/**
	 * Ovulation article, eleven entries. Unlike the other sets, two bodies follow one heading:
	 * entry 7 describes the two cycle phases and entry 8 continues with a plain paragraph before
	 * the next heading at entry 9. The last body holds several paragraphs split by blank lines,
	 * each made of two newlines in a row.
	 */
	public static String[]textTableB =  {
		"什么是排卵？",
		"排卵是指成熟的卵子从卵巢中释放出来，被推到输卵管中，并被提供给受精。大约每个月都会有一个卵子在你的一个卵巢内成熟。当它达到成熟时，卵子被卵巢释放，进入输卵管，等待精子和子宫。子宫内膜已经增厚，为受精卵做好准备。如果没有受孕，子宫内膜以及血液就会脱落。未受精卵和子宫壁的脱落就是月经的时间。", 
		"关键事实:",
		"· 卵子在离开卵巢后存活12-24小时\n" + 
		"· 正常情况下，每次排卵时只有一个卵子被释放出来\n" + 
		"· 排卵可能会受到压力、疾病或正常情况的干扰的影响\n" + 
		"· 一些妇女在排卵期可能会出现一些淡淡的血迹或斑点\n" + 
		"· 受精卵的植入通常在排卵后6-12天进行\n" + 
		"· 每个妇女出生时都有数百万个未成熟的卵子，等待排卵开始\n" +
		"· 即使没有排卵，也会出现月经\n" + 
		"· 即使没有出现月经，也会出现排卵\n" + 
		"· 一些妇女在排卵期间会在卵巢附近出现疼痛/酸痛，称为 \"中间痛\"\n" + 
		"· 如果卵子没有受精，它就会解体并被吸收到子宫内膜中",
		"如何跟踪你的排卵周期：",
		"女性的月经周期是从月经的第一天到下一次月经的第一天。平均而言，一个妇女的周期通常在28-32天之间，但有些妇女的周期可能短得多或长得多。排卵期的计算可以从最后一次月经的第一天开始，或者从下一次预期月经的12-16天计算。大多数妇女的排卵期在周期的第11天至第21天之间，从LMP的第一天算起。这就是许多人所说的妇女周期中的 \"肥沃期\"，因为在这段时间内进行性交会增加怀孕的机会。排卵可能发生在一个周期的不同时间，并且可能在每个月的不同日子发生。",
		"排卵周期分为两部分:",
		"· The first part of the cycle is called the follicular phase. This phase starts the first day of the last menstrual period (LMP) and continues until ovulation.This first half of the cycle can differ greatly for each woman lasting anywhere from 7 days to 40 days.\n" + 
		"· The second half of the cycle is called the luteal phase and is from the day of ovulation until the next period begins. The luteal phase has a more precise timeline and usually is only 12-16 days from the day of ovulation.\n",
		"这最终意味着，排卵日将决定你的周期有多长。这也意味着外部因素，如压力、疾病和正常作息时间的中断，会使你的周期发生变化，然后导致你的月经来的时间改变。因此，\"压力会影响你的月经 \"这一古老的想法只是部分正确。压力会影响你的排卵，而排卵最终决定了你的月经会在什么时候来，但是在预期的月经时间周围的压力不会使它迟到--它已经决定了月经会在12-16天之前来。", 
		"从月经期到排卵期（你可能不知道的细节！）", 
		"当你的月经周期开始时，你的雌激素水平很低。你的下丘脑（负责维持你的激素水平）向你的垂体发出信息，然后垂体发出促卵泡激素（FSH）。这种FSH会触发你的一些卵泡发育成成熟的卵子。其中一个将发育成优势卵泡，它将释放一个成熟的卵子，而其他的则会解体。\n" + 
		"\n" + 
		"随着卵泡的成熟，它们会发出另一种荷尔蒙，即雌激素。高水平的雌激素会告诉下丘脑和垂体，有一个成熟的卵子。然后释放黄体生成素（LH），被称为LH激增。LH激增使卵子在24-36小时内冲破卵巢壁，并开始沿着输卵管受精的旅程。释放卵子的卵泡被称为黄体，它将释放孕酮，帮助增厚子宫内膜并为植入做准备。黄体将产生孕酮约12-16天（周期的黄体期）。\n" + 
		"\n" + 
		"如果卵子受精，黄体将继续为发育中的妊娠生产孕激素，直到胎盘接管。你最早可以在受精后一周开始寻找怀孕症状。你也可以在排卵日过后7-10天开始用早期检测妊娠试验来检测是否怀孕。\n" + 
		"\n" + 
		"如果没有发生受精，卵子在24小时后就会溶解。这时你的激素水平会下降，你的子宫内膜会在排卵后约12-16天开始脱落。这就是月经（月经期），使我们回到了你的周期的第1天。然后，旅程又重新开始了。"
	};
	/**
	 * The 3 at index 8 marks that second body, and the heading and body resume at indexes 9 and
	 * 10. So here the codes do not strictly alternate between 1 and 3 or 4 as they do elsewhere.
	 */
	public static int[]codeTableB = {0,2,1,4,1,3,1,4,3,1,3};
	/**
	 * Index 8 still gets 8 because its code is 3, and the next entry, with code 1, goes back to
	 * 16. This bears out that a value follows its code and not its place in the array.
	 */
	public static int[]valueTableB = {24,16,16,8,16,8,16,8,8,16,8};
	
	/**
	 * Implantation bleeding article, fourteen entries: title, intro, then six heading and body
	 * pairs. Bodies embed middle-dot bullets and separate paragraphs with an empty line formed by
	 * two consecutive newlines. Several bodies end with trailing newlines.
	 */
	public static String[]textTableC = {
			"什么是植入性出血？",
			"受孕后约10-14天，当受精卵附着在子宫内膜上时，可能会发生植入性出血。卵子的这种移动可能导致轻度出血或斑点，这完全是正常的，不应该需要任何形式的医疗护理。一般来说，大约三分之一的孕妇会出现植入性出血。虽然在时间上与妇女的月经相似，但两者是不同的。植入性出血比月经出血要轻一些。",
			"植入性出血的症状",
			"植入性出血被认为是早期妊娠症状之一（至少是母亲最早的容易识别的迹象之一）。由于植入性出血发生在接近下一次月经的时间，许多妇女对这是可能怀孕还是月经感到困惑。以下是植入性出血的其他迹象。\n" + 
			"\n" + 
			"· 轻微或微弱的痉挛（比正常的月经痉挛轻）\n" + 
			"· 情绪波动\n" + 
			"· 头痛\n" + 
			"· 恶心\n" + 
			"· 乳房触痛\n" + 
			"· 腰部疼痛\n" + 
			"(这些也可能是经前期症状或排卵期症状，所以有这些症状和粉红色/棕色斑点并不能保证与怀孕有关。)\n" + 
			"\n",
			"植入性出血是什么样子的？",
			"植入性出血看起来与普通妇女的月经有些不同。重要的是要记住，不是所有妇女在月经期间都有相同的血流。有些人在月经期间会有较多的血流，而另一些人可能会经历更多的不可预测性。\n" +
			"这些是植入性出血和月经的主要区别:\n" + 
			"\n" + 
			"· 颜色。 无论量大还是量小，大多数妇女都熟悉她们月经的颜色（通常是明亮到暗红色）。然而，植入性出血的颜色通常是浅粉色到深褐色（铁锈色）。\n" + 
			"· 凝血。 有些妇女在月经期间会有大量的凝血，而有些则根本看不到。然而，植入性出血不应出现任何血块。\n" + 
			"· 数量。 大多数妇女在月经期间能够填满护垫和卫生棉条，但对于植入性出血，情况就不同了。出血 \"这个描述词可能有误导性--植入性出血通常只是点状或轻度流动，而不是全部流动。通常情况下，植入性出血是只有在妇女擦拭时才会有一点粉红色或棕色的分泌物，或者只够穿上裤袜。它可能是间歇性的，也可能是比较持续的轻度流淌。", 
			"植入性出血持续多长时间？",
			"植入性出血应该只持续几个小时到三整天。如果你所经历的出血是鲜艳或暗红色的血液，持续超过三天，而且是满流，你的护垫/卫生棉条都被填满了，那么你很可能是在经历月经。\n" + 
			"\n" + 
			"正在经历第一次怀孕的妇女可能会比习惯于卵子附着的妇女发现或出血更多一点。(这类似于用牙线清洁牙龈，因为第一次牙龈线被加重，会有更多的出血，而随后的几次出血会减少)。\n" + 
			"\n" + 
			"然而，如果你的月经周期比正常情况下短（<3天），你没有填满护垫或卫生棉条，它更多的是粉红色/棕色而不是红色，而且你的痉挛比正常情况下少，这有可能是你的植入性出血。", 
			"为什么会发生植入性出血？",
			"受孕后约10-14天（当精子与卵子结合时），胚胎将自己植入子宫壁内。这种运动可能会破坏子宫壁内的一些血管，导致一些出血。\n" + 
			"\n" + 
			"月经发生在排卵（卵子被释放并有可能受孕）后11-14天左右，这也是两者经常被混淆的另一个原因。一些妇女可能只是认为她们的月经提前了几天。植入性出血通常发生在预期月经的前一周。\n" + 
			"\n" + 
			"例如，如果你有性生活，并且预计1月25日来月经，那么你可能会质疑你在1月18日-1月25日之间出现的任何斑点可能是植入性出血。植入性出血在这个时间之前或在预期或错过月经之后发生是不常见的。然而，如果一个人在生育窗口早期经历排卵，植入过程很快，或者在生育窗口晚期经历排卵，植入过程很慢，都有可能。\n" + 
			"\n" + 
			"女性知道自己的正常月经量是什么样子的，只要她们没有服用任何一种新的药物（包括避孕药和紧急避孕药）或压力水平有变化，那么她们的月经血量、颜色和浓度通常都是一样的。因此，当这种较浅的粉红色斑点出现时，会显得有些不适应。", 
			"植入性出血的顾虑",
			"植入性出血不应该引起关注，也不应该对发育中的婴儿构成真正的危险。如果你在错过月经后超过几天出现出血或斑点，那就不可能是植入性出血。真正的怀孕问题很少来自植入，通常发生在月经错过之后。\n" + 
			"\n" + 
			"虽然这种怀孕期间的植入后轻度出血不被认为是正常的，但有几个主要原因可能会发生：\n" + 
			"\n" + 
			"· 子宫颈的刺激（特别是在妇产科检查之后）\n" + 
			"· 性交时的刺激或小的裂口\n" + 
			"· 重物或过度举动或运动/劳累\n" + 
			"· 阴道感染。\n" + 
			"至少有50%的妇女在经历了斑点/出血（除植入性出血外）后会继续有一个正常、健康的妊娠。\n" + 
			"\n" + 
			"长时间的出血可能是更严重的征兆，特别是在怀孕期间的进一步发展。臼齿妊娠或流产是两个令人担忧的问题，这就是为什么每次去看妇产科医生或其他医生时，有必要告知他们目前或最近的出血情况（特别是如果出血量很大），以及你所经历的任何其他症状。\n" + 
			"\n" + 
			"在你怀孕的前三个月，一定要让你的医疗服务提供者知道任何斑点的情况。\n" + 
			"\n" + 
			"在你的第二或第三孕期，如果有任何斑点，请立即告诉你的医疗服务提供者。\n" + 
			"\n" + 
			"如果你在怀孕期间的任何时候出现大出血，请立即联系你的医疗保健提供者或考虑寻求紧急护理。\n" + 
			"\n" + 
			"对于经历恶心/呕吐、头晕、腹痛（尤其是单侧疼痛）的女性，你有可能正在经历宫外孕，因此要立即告知医生。怀孕期间抽筋是正常的，然而如果抽筋时疼痛程度增加，建议联系医生。",
			"仍然不确定？",
			"如果你不确定你是哪种类型的出血，我们建议在出血/斑点停止后等待三天再做验孕。可以从我们的企业赞助商Brightfield Wellness购买到价格低廉且准确的验孕棒。欢迎联系我们的免费帮助热线：1-800-555-0100，与怀孕教育专家交谈。\n" + 
			"\n" + 
			"通常情况下，在错过月经前或在植入性出血期间进行验孕，对于测试提供结论性的结果来说是太早了。理想的情况是，在发现或错过月经后等待一周是最理想的，因为结果应该证明更准确。"
	};
	/**
	 * Fourteen codes. After the leading 0 and 2, every pair is 1 then 3, and code 4 is never used.
	 * Code 4 therefore does not track bulleted text, since several bodies here carry bullets yet
	 * get 3.
	 */
	public static int[]codeTableC = {0,2,1,3,1,3,1,3,1,3,1,3,1,3};
	/**
	 * Starts with 24 and 16 for the title and intro codes, then alternates 16 and 8 to match each
	 * 1 and 3 pair in codeTableC.
	 */
	public static int[]valueTableC = {24,16,16,8,16,8,16,8,16,8,16,8,16,8,16,8};
	/**
	 * Article on conditions whose signs resemble pregnancy, fourteen entries. Entries 0 and 2 end
	 * in a newline, so a heading may carry its own line break. The last entry is one long
	 * paragraph in which each further symptom is named inline rather than given its own heading
	 * and body pair.
	 */
	public static String[] textTableD = { 
		"具有类似怀孕症状的疾病\n",
		"我是怀孕了还是有妄想症？对于那些正在尝试怀孕的人和那些担心经历意外怀孕的人来说，这是一个常见的问题。你可能正在经历一些类似怀孕的症状，并怀疑它们是否可能是怀孕的迹象。要确定你的症状是否与怀孕有关是很困难的。第一个问题是，怀孕的最初迹象因女性而异。第二个挑战是，并不是每一次怀孕都会出现每个症状。最大的挑战是有些疾病有类似怀孕的症状。",
		"怀孕初期征兆的替代方法\n",
		"晨光母婴研究会研究了最常报道的怀孕的第一个迹象。经过对现有数据的比较和研究，我们能够确定这些症状最常经历的一些原因（除了怀孕之外）。",
		"错过月经",
		"错过月经是最常报告的怀孕的第一个迹象。然而，这种症状是最容易用其他原因来解释的，可能是以下任何一种：\n" + 
		"\n" + 
		"· 体重过度增加或减少\n" + 
		"· 疲劳或疲惫\n" + 
		"· 荷尔蒙不平衡\n" + 
		"· 紧张和压力\n" + 
		"· 改变节育措施的使用\n" + 
		"· 各种疾病\n" + 
		"· 母乳喂养",
		"恶心或晨昏颠倒",
		"恶心或晨吐是第二个最常见的早孕症状。这种怀孕的迹象也可以由其他各种原因造成：\n" + 
		"\n" + 
		"· 食物中毒\n" + 
		"· 紧张和压力\n" + 
		"· 荷尔蒙生育控制的改变\n" + 
		"· 其他胃部疾病",
		"柔软或变化的乳房",
		"乳房的变化，包括肿胀、触痛或不适，是第三个最常见的怀孕早期症状。这种症状可由以下原因解释：\n" + 
		"\n" + 
		"· 荷尔蒙不平衡\n" + 
		"· 荷尔蒙节育的改变\n" + 
		"· 即将到来的月经",
		"疲劳或疲倦",
		"在四个最常见的怀孕症状中，疲劳或疲倦是最重要的。这种症状比较容易用其他原因来解释。以下是疲劳或疲倦的潜在原因清单：\n" + 
		"\n" + 
		"· 紧张或压力\n" + 
		"· 工作太辛苦导致的疲惫\n" + 
		"· 抑郁症或其他心理健康问题\n" + 
		"· 普通感冒或流感\n" + 
		"· 过敏或其他疾病\n" + 
		"· 睡眠不足\n" + 
		"· 营养不当",
		"怀孕的迹象和其他原因",
		"下面是对其他怀孕症状及其可能原因的回顾。下背部疼痛。这可能是由待产的月经、压力、拉伤、受伤、不良的睡眠习惯或不当的举动所造成的。头痛。替代原因包括脱水（常见）、咖啡因（常见）、戒断、待产、眼睛疲劳、压力和其他疾病。频繁的排尿。一些可供选择的解释包括尿路感染和糖尿病，这两种情况都需要咨询你的主治医生关于治疗的问题。其他潜在原因包括增加液体摄入或使用利尿剂。点滴。斑点或轻度出血可能是由于月经将至、月经改变、荷尔蒙节育的改变、感染或性交的擦伤造成的。渴望或厌恶食物。这种症状可能是由于饮食不当、缺乏营养、压力、抑郁、焦虑、某些疾病或月经将至。乳晕变黑：这种怀孕症状的替代原因较少。然而，它可能是荷尔蒙不平衡的结果，或者是以前怀孕的残余影响。正如你所看到的，每个怀孕的迹象都可以用其他原因来解释。如果你有怀孕的症状，最好等到月经没来时再做怀孕测试。\n"
	};
	/**
	 * Same sequence as codeTableC, because this article has the same layout: title, intro, then
	 * six heading and body pairs.
	 */
	public static int[]codeTableD = {0,2,1,3,1,3,1,3,1,3,1,3,1,3};
	/**
	 * Same sequence as valueTableC, so the 24, 16 and 8 steps again line up with codes 0, 2, 1 and
	 * 3.
	 */
	public static int[]valueTableD = {24,16,16,8,16,8,16,8,16,8,16,8,16,8,16,8};
	
	/**
	 * Conception and fertile window article, twenty entries: an English title, an intro, then nine
	 * question and answer pairs. Entry 3 is the only bulleted body in this set. The other answers
	 * are paragraphs, and entry 7 holds two lines split by a newline.
	 */
	public static String[] textTableE = { 
			"Can I Get Pregnant – Sex During Fertility Window?",
			"如果你和你的伴侣有良好的生育能力，制造婴儿并不复杂。当希望怀孕时，最重要的是在你最肥沃的时候进行性生活，对于那些排卵规律的人来说，这通常是在月经周期的第二至第三周。有多种方法可以追踪你的生育窗口。\n",
			"我怎样才能怀孕？",
			"下面简要介绍一下一对夫妇自然受孕的情况：\n" + 
			"· 妇女的生殖系统必须产生一连串的荷尔蒙，导致排卵并从一个卵巢中释放出一个卵子。这发生在每个月。\n" + 
			"· 男人的生殖系统必须产生健康的精子数量。\n" + 
			"· 一对夫妇必须在她的生育窗口期（即排卵前的五到六天）进行无保护性的性交。要想受孕，在排卵发生的那一刻，必须有至少一个健康有力的精子在输卵管中等待，并且必须在卵子从卵巢中排出后的12-24小时内能够使卵子受精。\n" + 
			"· 排卵后，妇女的生殖系统会释放新的激素鸡尾酒，建立起子宫内膜，或子宫内膜。\n" + 
			"· 受精卵（或胚胎）经过一系列的细胞分裂，沿着输卵管进入子宫。\n" + 
			"· 一旦胚胎到达子宫，它就会植入子宫内膜，即子宫内膜。这发生在受精后约4至10天。\n" + 
			"· 植入后，胚胎会产生胎儿细胞和胎盘细胞。激素人绒毛膜促性腺激素（hCG），或 \"妊娠激素\"，将开始产生。\n" + 
			"· 大约一周后，或排卵后约14天，有足够的循环hCG，使妊娠试验得出阳性结果。\n" + 
			"· 你更有可能从一个月中仅仅三天的性生活中怀孕。你每个月最多有七天的潜在受孕期。",
			"什么是受孕性行为的最佳时间？",
			"如果你有排卵的迹象，这就是理想的性生活时间，以获得怀孕。你可以用一些方法检测排卵，包括排卵预测试剂盒、基础体温表或宫颈粘液跟踪。\n" + 
			"如果你没有任何排卵迹象怎么办？你可能没有排卵。这是导致女性不孕的一个可能原因。",
			"如果你在月经期间发生性行为，你能怀孕吗？",
			"最有可能的是，你在月经期间做爱不会怀孕。这是因为你的排卵期在几天之后，在这段时间内怀孕的机会会减少。然而，也有例外情况。这适用于那些有典型的28至30天或更长周期的妇女。如果你的周期较短，例如每21至24天，这意味着你在周期中的排卵期较早。因为精子可以在你体内存活5天，你可以在月经快结束时进行性生活，然后在4或5天后因排卵早而受孕。点击了解更多细节。",
			"我从早泄中怀孕的机会有多大？",
			"你的几率非常低。然而，在极少数情况下，活的精子可以存在于前驱液中，随后受孕是可能的。我们建议所有不打算怀孕的夫妇在插入时（当阴茎进入阴道时）都使用安全套的原因之一。",
			"什么是早泄？",
			"精液更准确地说，是射精前的液体。这是在性交过程中从阴茎中释放出来的一种体液。大多数男性在发生时甚至没有注意到排出的精液。更重要的是，男性对它没有任何控制权。",
			"精液中是否有精子？",
			"研究表明，大部分射精前的液体中都有死精子或根本没有精子。但是，少量的精子有可能从他的生殖系统中出来，进入精液或射前液中。.",
			"没有插入就能怀孕吗？",
			"就所有的实际情况而言，不插入就不能怀孕。然而，如果射出的液体/精液接触到阴道，即使没有插入，精子也有可能进入并使卵子受精。Brightfield Wellness提供一种特殊配方的生育润滑剂，可以提高性交的乐趣和舒适度。它是为试图受孕的夫妇设计的，不会干扰精子功能。",
			"如果他退出了，我可以怀孕吗？",
			"只要有精子进入阴道的可能性，就有精子使卵子受精的风险。这就是为什么在生殖器接触的整个过程中，戴上安全套是明智的。",
			"精子能存活多长时间？",
			"精子在阴道内可以存活3-5天。这就是为什么，无论你想怀孕还是避免怀孕，了解你的排卵周期和你的生育窗口是很重要的。我们的排卵日历可以帮助你发现你最肥沃的日子。\n"
	};
	/**
	 * Twenty codes following the same pattern as sets C and D, 0 and 2 and then 1 and 3 pairs,
	 * extended for the longer article. Adding or removing a question means inserting or dropping a
	 * 1 and 3 pair here in step with the text.
	 */
	public static int[]codeTableE = {0,2,1,3,1,3,1,3,1,3,1,3,1,3,1,3,1,3,1,3};
	/**
	 * After 24 and 16 the values alternate 16 and 8, each 16 standing with a code 1 and each 8
	 * with a code 3 at the matching index.
	 */
	public static int[]valueTableE = {24,16,16,8,16,8,16,8,16,8,16,8,16,8,16,8,16,8,16,8,16,8};
}
