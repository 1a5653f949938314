/*
 * Renders one entry of a message list in a single TextView, styled by a type code passed to
 * setStyle. Types 0 to 3 show the given title with a preset typeface, color and size. Type 4
 * replaces the title with a fixed block, built by setText1 or setText2 and chosen by position and
 * appendPosition. Those blocks mix plain text with runs from makeClickable, whose span draws them
 * bold and dark with no underline. The constructor must inflate the layout and bind tv_content
 * before any of these methods run.
 */
package com.melnelin.qcf.mjhz.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melnelin.qcf.mjhz.R;

public class MessageTextView extends ConstraintLayout {

    /**
     * Filled by ButterKnife.bind in the constructor, and set back to null by the binding's unbind.
     */
    @BindView(R.id.tv_content)
    public TextView tv_content;

    public Context context;

    //0: bold black title, 20
    //1: bold highlighted text, 15
    //2: small grey text, 13
    //3: dark text, 15
    //4: formatted block; position 0 -> setText1, position 1 -> setText2
    public void setStyle(String title, int type, int position, int appendPosition) {
        // The title is set first for every type. For type 4 the builders overwrite it, but with a
        // position other than 0 or 1 the title stays and keeps whatever styling the view already
        // had.
        tv_content.setText(title);
        switch (type) {
            case 0:
                tv_content.setTypeface(Typeface.DEFAULT_BOLD);
                tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_000000_100));
                tv_content.setTextSize(20);
                break;
            case 1:
                tv_content.setTypeface(Typeface.DEFAULT_BOLD);
                tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_fd2172_100));
                tv_content.setTextSize(15);
                break;
            case 2:
                // Types 2 and 3 set no typeface, so a view reused after type 0 or 1 stays bold.
                tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_999999_100));
                tv_content.setTextSize(13);
                break;
            case 3:
                tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_333333_100));
                tv_content.setTextSize(15);
                break;
            case 4:
                if (position == 0) {
                    setText1(appendPosition);
                } else if (position == 1) {
                    setText2(appendPosition);
                }
                break;
            default:
                break;
        }
    }

    public MessageTextView(@NonNull Context context) {
        super(context);
        this.context = context;
        // Inflating into this view must come before bind, because binding looks tv_content up
        // among the inflated children and fails if it is absent.
        LayoutInflater.from(context).inflate(R.layout.view_message_text, this);
        ButterKnife.bind(this);
    }

    /**
     * Resets typeface, color and size first, since the view may still carry a bold or colored
     * style from an earlier setStyle call. In positions 3 and 7, each bullet heading is a
     * makeClickable run followed by a plain paragraph. Position 9 is one plain lead line followed
     * by a single bold run holding the whole list. Any other position leaves the builder empty, so
     * the view ends up blank.
     */
    private void setText1(int position) {
        tv_content.setTypeface(Typeface.DEFAULT);
        tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_333333_100));
        tv_content.setTextSize(15);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        switch (position) {
            case 3:
                stringBuilder.append(makeClickable("· 月经错过。"));
                stringBuilder.append("如果你处于育龄期，而且一个星期或更长时间没有开始预期的月经周期，你可能已经怀孕。然而，如果你有不规则的月经周期，这种症状可能会产生误导。\n");
                stringBuilder.append(makeClickable("· 柔软、肿胀的乳房. "));
                stringBuilder.append("在怀孕早期，荷尔蒙的变化可能使你的乳房敏感和疼痛。几周后，随着你的身体适应荷尔蒙的变化，这种不适感可能会减少。\n");
                stringBuilder.append(makeClickable("· 呕吐或不呕吐。"));
                stringBuilder.append("晨吐，可以在白天或晚上的任何时候发作，通常在你怀孕一个月后开始。然而，有些妇女更早感到恶心，有些则从未经历过。虽然怀孕期间恶心的原因还不清楚，但怀孕荷尔蒙可能起了作用。\n");
                stringBuilder.append(makeClickable("· 排尿次数增加。"));
                stringBuilder.append("你可能发现自己的排尿次数比平时多。怀孕期间，你体内的血液量增加，导致你的肾脏处理多余的液体，最终进入你的膀胱。\n");
                stringBuilder.append(makeClickable("· 疲劳。"));
                String 疲劳 = "疲劳在怀孕的早期症状中也名列前茅。在怀孕早期，荷尔蒙孕酮的水平飙升--这可能使你感到困倦。";
                stringBuilder.append(疲劳);
                break;
            case 7:
                stringBuilder.append(makeClickable("· 情绪波动。"));
                stringBuilder.append("准妈妈们经常出现情绪波动。这主要是由影响大脑神经递质的荷尔蒙变化引起的。有些人可能会经历高涨和低落，有些人则在快乐和抑郁或焦虑的状态之间交替出现。情绪波动是正常的；但是，如果你正在与抑郁症或长时间的悲伤作斗争，请联系你的医疗保健提供者。有些妇女喜欢直接去找咨询师或心理健康专家。\n");

                stringBuilder.append(makeClickable("· 背痛。"));
                stringBuilder.append("腰部疼痛很常见。它可以随着怀孕的开始而发生，但通常随着怀孕的进展，在怀孕第27周至第34周左右才会出现。\n");

                stringBuilder.append(makeClickable("· 头痛。"));
                stringBuilder.append("专家认为荷尔蒙的突然上升和/或身体内的血流导致会引起头痛。在怀孕期间，血液流动量大约增加50%。\n");

                stringBuilder.append(makeClickable("· 渴望食物或厌恶食物。"));
                stringBuilder.append("孕妇渴望或寻求避免的食物是不同的，而且是相当零散的。只要你获得健康怀孕所需的营养，允许自己自由地追求这些渴望，避免你不想要的东西，是没有问题的。这些渴望或厌恶可以在怀孕早期或整个怀孕期间的任何时候发生。\n");

                stringBuilder.append(makeClickable("· 乳晕变黑。"));
                stringBuilder.append("如果乳晕，即乳头周围的区域会变黑，这很正常。\n" +
                        "腹胀。怀孕早期的荷尔蒙变化可能会使你感到腹胀，类似于你在月经开始时的感觉。\n" +
                        "轻微的斑点。有时，少量的浅色斑点是怀孕的最初迹象之一。这被称为植入性出血，它发生在受精卵附着在子宫内膜上时--大约在受孕后10到14天。植入性出血发生在月经来潮前后。然而，并非所有妇女都有这种情况。");
                break;
            case 9:
                stringBuilder.append("错过或推迟的月经，是最常见的怀孕的第一个迹象，可能是由以下原因造成的：\n");
                stringBuilder.append(makeClickable("· 月经未来\n" +
                        "· 体重过度增加或减少\n" +
                        "· 疲劳或疲惫\n" +
                        "· 新的锻炼方法\n" +
                        "· 荷尔蒙不平衡\n" +
                        "· 紧张或压力\n" +
                        "· 改变节育措施的使用\n" +
                        "· 各种疾病\n" +
                        "· 母乳喂养"));
                break;
            default:
                break;
        }

        tv_content.setText(stringBuilder);
    }

    /**
     * Ignores its argument: every call shows the same two bullets, and the whole text is one
     * makeClickable run, so all of it draws bold.
     */
    private void setText2(int position) {
        tv_content.setTypeface(Typeface.DEFAULT);
        tv_content.setTextColor(ContextCompat.getColor(context, R.color.color_333333_100));
        tv_content.setTextSize(15);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();

        String text = "· 周期的第一部分被称为卵泡期。这个阶段从最后一次月经的第一天开始，一直持续到排卵。这个周期的前半部分对每个妇女来说差别很大，持续7天到40天不等。\n" +
                "· 周期的后半部分被称为黄体期，从排卵日开始直到下一次月经开始。黄体期有一个更精确的时间表，通常从排卵日开始只有12-16天。\n";
        stringBuilder.append(makeClickable(text));

        tv_content.setText(stringBuilder);

    }

    /**
     * Covers the entire string with one span, from index 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE
     * keeps any text later inserted at either end outside the span.
     */
    public final SpannableString makeClickable(String content) {
        SpannableString string = new SpannableString(content);
        // onClick does nothing, so the span matters only for how it draws the text.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                // The super call applies ClickableSpan's link color and underline. The lines after
                // it override both, so the run draws bold in the normal dark text color with no
                // underline or shadow.
                super.updateDrawState(paint);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setColor(ContextCompat.getColor(context, R.color.color_333333_100));
                paint.setUnderlineText(false);
                paint.clearShadowLayer();
            }
        };
        string.setSpan(clickableSpan, 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }
}
