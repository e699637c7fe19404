package app.device;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class AssetLoader {
    private AssetLoader() {
    }

    public static String readContent(Context context, String name) {
        return AssetReader.readAssetText(name, context);
    }

    /** The text of each asset file in the folder, in the folder's order. */
    public static List<String> loadResources(Context context, String dir) {
        List<String> contents = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(dir);
            if (names != null) {
                for (String name : names) {
                    String text = readContent(context, dir.isEmpty() ? name : dir + "/" + name);
                    if (!text.isEmpty()) {
                        contents.add(text);
                    }
                }
            }
        } catch (IOException e) {
            LogUtils.logError("AssetLoader", "cannot list " + dir, e);
        }
        return contents;
    }
}
