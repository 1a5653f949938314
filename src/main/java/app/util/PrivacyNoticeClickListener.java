/*
 * On a click, dismisses the current layer and shows a second notice that cannot be closed by
 * touching outside it or pressing back. Its three buttons share one listener. btn_know dismisses
 * it and proceeds, btn_not_know finishes the activity, and tv_only_watch sets browse-only mode and
 * enters home. PrefsHelper.bindNoticeContent fills the content.
 */
package app.util;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melnelin.qcf.mjhz.R;

import app.prefs.PrefsHelper;

import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public final class PrivacyNoticeClickListener implements LayerManager.OnLayerClickListener {
        public final Context context;
        public final NoticeListener listener;

        @Override
        public void onClick(AnyLayer anyLayer, View view) {
            anyLayer.dismiss();
            final Context context = this.context;
            final NoticeListener listener = this.listener;
            // Because outside taps and the back key are disabled, one of the three buttons is the
            // only way out of this dialog.
            AnyLayer.with(context).contentView(R.layout.dialog_notice_two).cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false).backgroundColorInt(ContextCompat.getColor(context, R.color.color_000000_60)).onClick(R.id.btn_know, new KnowClickListener(listener)).onClick(R.id.btn_not_know, new ExitClickListener(listener)).onClick(R.id.tv_only_watch, new AgreeClickListener(listener)).bindData(new LayerManager.IDataBinder() {
                @Override
                public final void bind(AnyLayer anyLayer) {
                    PrefsHelper.bindNoticeContent(context, anyLayer);
                }
            }).show();
        }

        public PrivacyNoticeClickListener(Context context, NoticeListener listener) {
            this.context = context;
            this.listener = listener;
        }
    }
