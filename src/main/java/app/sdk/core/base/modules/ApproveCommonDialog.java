package app.sdk.core.base.modules;

/** The approval dialog module: shows its dialog. */
public interface ApproveCommonDialog {
    void showDialog();
}
