package contentView.Placeholder.Placeholder.Placeholder;

import android.content.Context;

public class PackageNameProvider extends Callbacks.Callback {

    @Override
    public Object invoke(int id, long value, String text, Object arg) throws Throwable {
        Context context = ContextHolder.getInstance().getContext();
        return context != null ? context.getPackageName() : "";
    }
}
