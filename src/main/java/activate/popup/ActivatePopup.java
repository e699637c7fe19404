package activate.popup;

import android.view.View;

import ad.cache.AdCacheItem;

/**
 * Dialog或悬窗弹窗的显示与关闭
 */
public interface ActivatePopup {
    void show(AdCacheItem adItem, ActionListener actionListener);

    void dismiss();

    interface ActionListener {
        void onShow();

        void onOpenClick(View view);

        void onCancelClick(View view);

        void onDismiss();
    }
}
