// Small working replacement for AnyLayer (com.github.goweii:AnyLayer 2.5.0, JitPack only): a layout shown over the activity's window.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The layer covers the decor view with its background colour and holds the content view at the
 * given gravity. Clicks on the background and the back key dismiss it only when allowed.
 */
public class AnyLayer {

    private final Activity activity;
    private final SparseArray<LayerManager.OnLayerClickListener> clickListeners = new SparseArray<>();
    private final SparseArray<Boolean> dismissOnClick = new SparseArray<>();
    private int layoutId;
    private int backgroundColor;
    private int gravity = Gravity.CENTER;
    private boolean cancelableOnTouchOutside = true;
    private boolean cancelableOnClickKeyBack = true;
    private long animDuration = -1;
    private LayerManager.IAnim contentAnim;
    private LayerManager.IDataBinder dataBinder;
    private FrameLayout layerView;
    private View contentView;
    private boolean showing;

    private AnyLayer(Activity activity) {
        this.activity = activity;
    }

    public static AnyLayer with(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return new AnyLayer((Activity) context);
    }

    public AnyLayer contentView(int layoutId) {
        this.layoutId = layoutId;
        return this;
    }

    public AnyLayer backgroundColorInt(int color) {
        this.backgroundColor = color;
        return this;
    }

    public AnyLayer gravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public AnyLayer cancelableOnTouchOutside(boolean cancelable) {
        this.cancelableOnTouchOutside = cancelable;
        return this;
    }

    public AnyLayer cancelableOnClickKeyBack(boolean cancelable) {
        this.cancelableOnClickKeyBack = cancelable;
        return this;
    }

    public AnyLayer contentAnim(LayerManager.IAnim anim) {
        this.contentAnim = anim;
        return this;
    }

    public AnyLayer defaultContentAnimDuration(long duration) {
        this.animDuration = duration;
        return this;
    }

    public AnyLayer bindData(LayerManager.IDataBinder binder) {
        this.dataBinder = binder;
        return this;
    }

    public AnyLayer onClick(int viewId, LayerManager.OnLayerClickListener listener) {
        clickListeners.put(viewId, listener);
        return this;
    }

    public AnyLayer onClickToDismiss(int viewId, LayerManager.OnLayerClickListener listener) {
        dismissOnClick.put(viewId, true);
        return onClick(viewId, listener);
    }

    public AnyLayer onClickToDismiss(int... viewIds) {
        for (int id : viewIds) {
            onClickToDismiss(id, null);
        }
        return this;
    }

    public AnyLayer show() {
        if (showing) {
            return this;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layerView = new FrameLayout(activity);
        layerView.setBackgroundColor(backgroundColor);
        layerView.setOnClickListener(v -> {
            if (cancelableOnTouchOutside) {
                dismiss();
            }
        });
        // The layer takes the focus so that the back key reaches it before the activity.
        layerView.setFocusableInTouchMode(true);
        layerView.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            if (event.getAction() == KeyEvent.ACTION_UP && cancelableOnClickKeyBack) {
                dismiss();
            }
            return true;
        });
        contentView = LayoutInflater.from(activity).inflate(layoutId, layerView, false);
        contentView.setClickable(true);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        params.gravity = gravity;
        layerView.addView(contentView, params);
        for (int i = 0; i < clickListeners.size(); i++) {
            int id = clickListeners.keyAt(i);
            View view = contentView.findViewById(id);
            if (view != null) {
                view.setOnClickListener(v -> onViewClick(id, v));
            }
        }
        if (dataBinder != null) {
            dataBinder.bind(this);
        }
        decor.addView(layerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layerView.requestFocus();
        showing = true;
        Animator in = contentAnimator(true);
        if (in != null) {
            in.start();
        }
        return this;
    }

    private void onViewClick(int id, View v) {
        LayerManager.OnLayerClickListener listener = clickListeners.get(id);
        if (listener != null) {
            listener.onClick(this, v);
        }
        if (dismissOnClick.get(id, false)) {
            dismiss();
        }
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        final View layer = layerView;
        Animator out = contentAnimator(false);
        if (out == null) {
            remove(layer);
            return;
        }
        out.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove(layer);
            }
        });
        out.start();
    }

    private static void remove(View layer) {
        if (layer.getParent() instanceof ViewGroup) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }

    private Animator contentAnimator(boolean in) {
        // With no content animation set, the content shows and goes at once and the background
        // never fades, unlike AnyLayer, which supplies default animations.
        if (contentAnim == null) {
            return null;
        }
        Animator animator = in ? contentAnim.inAnim(contentView) : contentAnim.outAnim(contentView);
        if (animator != null && animDuration >= 0) {
            animator.setDuration(animDuration);
        }
        return animator;
    }

    public boolean isShow() {
        return showing;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        return contentView == null ? null : (V) contentView.findViewById(viewId);
    }
}
