/*
 * Supplies a ViewPager with one card per entry in days, binding each card's colours, title, lock
 * overlay and record icons from its ItemGroup. instantiateItem inflates and binds a card, stores
 * its CardView in cards at the same index, and attaches click and layout listeners that call back
 * through actionListener or fill positions. destroyItem detaches that layout listener and clears
 * the cards slot. getItemPosition uses index tags and the cards list to tell the pager whether a
 * page moved, must be rebuilt or stays. playEntranceAnimation is a standalone scale and fade
 * effect for an image.
 */
package app.adapter;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.bafenyi.zh.bafenyilib.BFYMethod;
import com.melnelin.qcf.mjhz.R;

import app.listener.CycleActionListener;
import app.model.ItemGroup;
import app.prefs.PrefsHelper;
import app.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CyclePagerAdapter extends PagerAdapter {

    /**
     * Screen x and y of today's add icon, written by LayoutPositionListener through
     * getLocationOnScreen after each layout of that card.
     */
    public int[] positions = new int[2];
    public CycleActionListener actionListener;
    /**
     * One ItemGroup per page; getCount returns its size and instantiateItem reads
     * days.get(position).
     */
    public List<ItemGroup> days = new ArrayList<>();
    /**
     * Must hold an entry for every index of days before a page is instantiated, since
     * instantiateItem uses List.set, which does not grow the list; destroyItem sets the slot back
     * to null rather than removing it, so indices never shift.
     */
    public List<CardView> cards = new ArrayList<>();
    /**
     * Zero until the first card is bound, then fixed to that card's layout elevation; later cards
     * reuse it.
     */
    public float baseElevation;
    public Context context;
    /**
     * Compared with a card's index in getItemPosition to decide whether that page is recreated.
     */
    public int currentPosition = 0;

    /**
     * Starts with empty lists and stores the context, used for colours and strings, and the
     * listener that every click on a card is forwarded to.
     */
    public CyclePagerAdapter(Context context, CycleActionListener actionListener) {
        days.clear();
        cards.clear();
        this.context = context;
        this.actionListener = actionListener;
        Calendar today = Calendar.getInstance();
        int year = today.get(Calendar.YEAR);
        int month = today.get(Calendar.MONTH);
        int day = today.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns null for a page that was destroyed or not yet instantiated, and throws for an index
     * outside cards.
     */
    public CardView getCard(int position) {
        return cards.get(position);
    }

    /**
     * Inflates and binds the card for the given day.
     *
     * @param container the pager the card is added to
     * @param position  index of the day
     * @return the inflated card view
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // The view is added to the container before binding because the pager expects
        // instantiateItem to add it; the same root view is returned as the page key that
        // isViewFromObject compares.
        final View view = LayoutInflater.from(container.getContext()).inflate(R.layout.adapter, container, false);
        container.addView(view);
        final ItemGroup item = days.get(position);

        TextView tv_days = (TextView) view.findViewById(R.id.tv_days);
        TextView tv_adapter_title_day = (TextView) view.findViewById(R.id.tv_adapter_title_day);
        TextView tv_percent_sign = (TextView) view.findViewById(R.id.tv_percent_sign);
        TextView contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        Button btn_adapter_cycle = (Button) view.findViewById(R.id.btn_adapter_cycle);
        ImageView iv_adapter_top = (ImageView) view.findViewById(R.id.iv_adapter_top);

        RelativeLayout rl_adapter_add = (RelativeLayout) view.findViewById(R.id.rl_adapter_add);
        ImageView iv_adapter_add = (ImageView) view.findViewById(R.id.iv_adapter_add);
        ImageView iv_adapter_no_record = (ImageView) view.findViewById(R.id.iv_adapter_no_record);
        ImageView iv_first = (ImageView) view.findViewById(R.id.iv_first);
        ImageView iv_second = (ImageView) view.findViewById(R.id.iv_second);
        ImageView iv_third = (ImageView) view.findViewById(R.id.iv_third);

        ConstraintLayout ll_adapter_days = (ConstraintLayout) view.findViewById(R.id.ll_adapter_days);
        LinearLayout ll_lock_adapter = (LinearLayout) view.findViewById(R.id.ll_lock_adapter);
        ImageView iv_adapter_lock = (ImageView) view.findViewById(R.id.iv_adapter_lock);
        LinearLayout rl_recycler = (LinearLayout) view.findViewById(R.id.rl_recycler);

        // pageSize is shown as a bare number next to the separate percent-sign view.
        tv_days.setText(item.pageSize + "");

        iv_adapter_add.setOnClickListener(new AddButtonListener(this, iv_adapter_add));
        ll_lock_adapter.setOnClickListener(new LockClickListener(this, item));
        // This listener runs after every layout pass of this card until destroyItem removes it.
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new LayoutPositionListener(this, item, iv_adapter_add);
        // Stored as a tag under the add icon's own id so destroyItem can remove this exact
        // listener instance.
        iv_adapter_add.setTag(R.id.iv_adapter_add, layoutListener);
        iv_adapter_add.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        rl_recycler.setOnClickListener(new RecordClickListener(this));

        // pageIndex picks one of three styles: 0 for the period style, 1 for the ovulation style
        // and any other value for the normal style; each branch sets colours, button, title, top
        // image, lock overlay and record area in the same pattern.
        if (item.pageIndex == 0) {
            tv_days.setTextColor(context.getResources().getColor(R.color.home_text_red));
            tv_percent_sign.setTextColor(context.getResources().getColor(R.color.home_text_red));
            btn_adapter_cycle.setBackgroundResource(R.drawable.btn_adapter_cycle);
            btn_adapter_cycle.setText(context.getResources().getString(R.string.adapter_period));
            if ("zh".equals(DateUtil.getLocaleLanguage())) {
                tv_adapter_title_day.setText("姨妈期第" + item.pageCount + "天");
            } else {
                tv_adapter_title_day.setText("Period day " + item.pageCount);
            }
            iv_adapter_top.setImageResource(R.mipmap.icon_home_card);

            // In this style the lock depends only on premium status and on whether the stored
            // lockDay string contains the day's title; contains is a substring test, so the title
            // found anywhere in that string counts as unlocked.
            if (!DateUtil.isPremium()){
                if (!PrefsHelper.getString("lockDay","").contains(item.title)){
                    ll_lock_adapter.setVisibility(View.VISIBLE);
                    contentTextView.setVisibility(View.INVISIBLE);
                    iv_adapter_lock.setImageResource(R.mipmap.icon_period_lock);
                    ll_adapter_days.setVisibility(View.GONE);
                }else {
                    ll_lock_adapter.setVisibility(View.GONE);
                    ll_adapter_days.setVisibility(View.VISIBLE);
                    contentTextView.setVisibility(View.VISIBLE);
                }
            }else {
                ll_lock_adapter.setVisibility(View.GONE);
                ll_adapter_days.setVisibility(View.VISIBLE);
                contentTextView.setVisibility(View.VISIBLE);
            }

            // A day whose daysSince is zero or more shows either the add button, when it has no
            // items, or up to three item icons; a negative value shows the no-record image
            // instead.
            if (DateUtil.daysSince(item.title) >= 0) {
                if (item.items == null || item.items.size() == 0) {
                    rl_adapter_add.setVisibility(View.VISIBLE);
                    iv_adapter_no_record.setVisibility(View.GONE);
                    rl_recycler.setVisibility(View.GONE);
                    iv_adapter_add.setImageResource(R.mipmap.icon_add_period);
                } else {
                    rl_adapter_add.setVisibility(View.GONE);
                    iv_adapter_no_record.setVisibility(View.GONE);
                    rl_recycler.setVisibility(View.VISIBLE);
                    // Each item's order field is used as a drawable resource id. Two items hide
                    // the third icon, one item hides the second and third, and a list of four or
                    // more sets none of the icons here.
                    if (item.items.size() != 1) {
                        if (item.items.size() == 2) {
                            iv_third.setVisibility(View.GONE);
                            iv_second.setImageResource(item.items.get(1).order);
                            iv_first.setImageResource(item.items.get(0).order);
                        } else if (item.items.size() == 3) {
                            iv_third.setImageResource(item.items.get(2).order);
                            iv_second.setImageResource(item.items.get(1).order);
                            iv_first.setImageResource(item.items.get(0).order);
                        }

                    } else {
                        iv_third.setVisibility(View.GONE);
                        iv_second.setVisibility(View.GONE);
                        iv_first.setImageResource(item.items.get(0).order);
                    }

                }
            } else {
                rl_adapter_add.setVisibility(View.GONE);
                iv_adapter_no_record.setVisibility(View.VISIBLE);
            }
        } else if (item.pageIndex == 1) {
            tv_days.setTextColor(context.getResources().getColor(R.color.home_text_ovulation));
            tv_percent_sign.setTextColor(context.getResources().getColor(R.color.home_text_ovulation));
            btn_adapter_cycle.setBackgroundResource(R.drawable.btn_adapter_ovulation);
            btn_adapter_cycle.setText(context.getResources().getString(R.string.adapter_ovulation));
            iv_adapter_top.setImageResource(R.mipmap.icon_top_ovulation);

            String str_days_title = "";
            // For pageSize from 83 to 87 inclusive, the per-day ovulation title is used only while
            // the day is still locked under the ad conditions; once unlocked, or when those
            // conditions fail, the fixed adapter_ovulation_date string is shown. Outside that
            // range the per-day title is always used.
            if (item.pageSize >= 83 && item.pageSize <= 87) {
                if (!DateUtil.isPremium() && BFYMethod.isShowAdState() && !BFYMethod.isReviewState()
                        && !PrefsHelper.getString("lockDay","").contains(item.title)){
                    if ("zh".equals(DateUtil.getLocaleLanguage())) {
                        str_days_title = "排卵期第" + item.pageCount + "天";
                    } else {
                        str_days_title = "Ovulation day " + item.pageCount;
                    }
                }else {
                    str_days_title = context.getResources().getString(R.string.adapter_ovulation_date);
                }
            }else {
                if ("zh".equals(DateUtil.getLocaleLanguage())) {
                    str_days_title = "排卵期第" + item.pageCount + "天";
                } else {
                    str_days_title = "Ovulation day " + item.pageCount;
                }
            }
            tv_adapter_title_day.setText(str_days_title);

            // Unlike the period style, the ovulation lock also requires BFYMethod.isShowAdState to
            // be true and isReviewState false; otherwise the card is shown unlocked.
            if (!DateUtil.isPremium() && BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
                if (!PrefsHelper.getString("lockDay","").contains(item.title)) {
                    ll_lock_adapter.setVisibility(View.VISIBLE);
                    contentTextView.setVisibility(View.INVISIBLE);
                    iv_adapter_lock.setImageResource(R.mipmap.icon_ovulation_lock);
                    ll_adapter_days.setVisibility(View.GONE);
                }else {
                    ll_lock_adapter.setVisibility(View.GONE);
                    ll_adapter_days.setVisibility(View.VISIBLE);
                    contentTextView.setVisibility(View.VISIBLE);
                }
            }else {
                ll_lock_adapter.setVisibility(View.GONE);
                ll_adapter_days.setVisibility(View.VISIBLE);
                contentTextView.setVisibility(View.VISIBLE);
            }

            if (DateUtil.daysSince(item.title) >= 0) {
                if (item.items == null || item.items.size() == 0) {
                    rl_adapter_add.setVisibility(View.VISIBLE);
                    iv_adapter_no_record.setVisibility(View.GONE);
                    rl_recycler.setVisibility(View.GONE);
                    iv_adapter_add.setImageResource(R.mipmap.icon_add_ovulation_adapter);
                } else {
                    rl_adapter_add.setVisibility(View.GONE);
                    iv_adapter_no_record.setVisibility(View.GONE);
                    rl_recycler.setVisibility(View.VISIBLE);
                    if (item.items.size() != 1) {
                        if (item.items.size() == 2) {
                            iv_third.setVisibility(View.GONE);
                            iv_second.setImageResource(item.items.get(1).order);
                            iv_first.setImageResource(item.items.get(0).order);
                        } else if (item.items.size() == 3) {
                            iv_third.setImageResource(item.items.get(2).order);
                            iv_second.setImageResource(item.items.get(1).order);
                            iv_first.setImageResource(item.items.get(0).order);
                        }

                    } else {
                        iv_third.setVisibility(View.GONE);
                        iv_second.setVisibility(View.GONE);
                        iv_first.setImageResource(item.items.get(0).order);
                    }
                }
            } else {
                rl_adapter_add.setVisibility(View.GONE);
                iv_adapter_no_record.setVisibility(View.VISIBLE);
            }
        } else {
            tv_days.setTextColor(context.getResources().getColor(R.color.logs_normal));
            tv_percent_sign.setTextColor(context.getResources().getColor(R.color.logs_normal));
            btn_adapter_cycle.setBackgroundResource(R.drawable.btn_adapter_normal);
            btn_adapter_cycle.setText(context.getResources().getString(R.string.adapter_normal));
            if ("zh".equals(DateUtil.getLocaleLanguage())) {
                tv_adapter_title_day.setText("安全期第" + item.pageCount + "天");
            } else {
                tv_adapter_title_day.setText("Normal day " + item.pageCount);
            }

            if (!DateUtil.isPremium()) {
                // Here the lock is skipped only when isShowAdState is false and isReviewState is
                // true together, so with both false, for example, a normal card still locks while
                // an ovulation card would not.
                if (!BFYMethod.isShowAdState() && BFYMethod.isReviewState()) {
                    ll_lock_adapter.setVisibility(View.GONE);
                    ll_adapter_days.setVisibility(View.VISIBLE);
                    contentTextView.setVisibility(View.VISIBLE);
                } else {
                    if (!PrefsHelper.getString("lockDay","").contains(item.title)) {
                        ll_lock_adapter.setVisibility(View.VISIBLE);
                        contentTextView.setVisibility(View.INVISIBLE);
                        iv_adapter_lock.setImageResource(R.mipmap.icon_normal_lock);
                        ll_adapter_days.setVisibility(View.GONE);
                    }else {
                        ll_lock_adapter.setVisibility(View.GONE);
                        ll_adapter_days.setVisibility(View.VISIBLE);
                        contentTextView.setVisibility(View.VISIBLE);
                    }
                }
            }else {
                ll_lock_adapter.setVisibility(View.GONE);
                ll_adapter_days.setVisibility(View.VISIBLE);
                contentTextView.setVisibility(View.VISIBLE);
            }

            iv_adapter_top.setImageResource(R.mipmap.icon_top_normal);
            if (DateUtil.daysSince(item.title) >= 0) {
                if (item.items == null || item.items.size() == 0) {
                    rl_adapter_add.setVisibility(View.VISIBLE);
                    iv_adapter_no_record.setVisibility(View.GONE);
                    rl_recycler.setVisibility(View.GONE);
                    iv_adapter_add.setImageResource(R.mipmap.btn_record_normal);
                } else {
                    rl_adapter_add.setVisibility(View.GONE);
                    iv_adapter_no_record.setVisibility(View.GONE);
                    rl_recycler.setVisibility(View.VISIBLE);
                    if (item.items.size()!=1){
                        if(item.items.size() == 2){
                            iv_third.setVisibility(View.GONE);
                            iv_second.setImageResource(item.items.get(1).order);
                            iv_first.setImageResource(item.items.get(0).order);
                        }else if (item.items.size() == 3){
                            iv_third.setImageResource(item.items.get(2).order);
                            iv_second.setImageResource(item.items.get(1).order);
                            iv_first.setImageResource(item.items.get(0).order);
                        }

                    }else {
                        iv_third.setVisibility(View.GONE);
                        iv_second.setVisibility(View.GONE);
                        iv_first.setImageResource(item.items.get(0).order);
                    }
                }

            } else {
                rl_adapter_add.setVisibility(View.GONE);
                iv_adapter_no_record.setVisibility(View.VISIBLE);
            }
        }
        CardView cardView = (CardView) view.findViewById(R.id.cardView);
        // Example: if the first bound card reports elevation 4, baseElevation becomes 4 and every
        // card's maximum elevation is set to 32.
        if (baseElevation == 0) {
            baseElevation = cardView.getCardElevation();
        }
        Log.e("1904", "position: " + position);
        cardView.setMaxCardElevation(baseElevation * 8f);
        // The page index is kept as the CardView's tag so getItemPosition can compare it with the
        // card's current place in cards.
        cards.set(position, cardView);
        cards.get(position).setTag(position);
        return view;
    }

    /**
     * Scales the image from 0 to full size on both axes over 500 ms with a decelerating curve,
     * playing scaleX and scaleY together in one AnimatorSet.
     */
    public void playEntranceAnimation(ImageView imageView) {
        AnimatorSet mAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(imageView, "scaleX", 0.f, 1f);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(imageView, "scaleY", 0.f, 1f);
        mAnimatorSet.setDuration(500);
        mAnimatorSet.setInterpolator(new DecelerateInterpolator());
        mAnimatorSet.play(scaleXAnim).with(scaleYAnim);
        mAnimatorSet.start();

        //Fade in alongside the scale animation
        AlphaAnimation alphaAnimaiton = new AlphaAnimation(0, 1);
        alphaAnimaiton.setDuration(500);
        imageView.setAnimation(alphaAnimaiton);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A missing add icon or a missing tag skips the listener removal, and the view is still
        // removed.
        View addView = ((View) object).findViewById(R.id.iv_adapter_add);
        Object layoutListener = addView != null ? addView.getTag(R.id.iv_adapter_add) : null;
        if (layoutListener != null) {
            addView.getViewTreeObserver().removeOnGlobalLayoutListener((ViewTreeObserver.OnGlobalLayoutListener) layoutListener);
        }
        container.removeView((View) object);
        // The slot is nulled, not removed, so the indices of the other cards stay aligned with
        // days.
        cards.set(position, null);
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the root view returned by instantiateItem, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        View view = (View) object;
        // The object's tag is cast to int, so it must hold an Integer; instantiateItem writes the
        // index as a tag on the page's CardView.
        int oldposition = (int)view.getTag();
        // indexOf finds the object only if it is one of the CardViews in cards; otherwise the
        // result is -1.
        int newposition = cards.indexOf(object);

        // Example: tag 2 and index 3 retag the view as 3 and return 3, moving the page; index 0
        // never takes this branch because the test is strictly greater than zero.
        if(newposition>0&&newposition!=oldposition) {//Determine if the index position of the item has changed after notifyDataSetChanged
            view.setTag(newposition);//Modify the index of the Tag record for use by the next viewpager
            return  newposition;
        }else if(newposition==currentPosition){
            return POSITION_NONE;//The item is recreated
        }

        return POSITION_UNCHANGED;//POSITION_UNCHANGED indicates that the view was not changed in the notifyDataSetChanged call

    }
}
