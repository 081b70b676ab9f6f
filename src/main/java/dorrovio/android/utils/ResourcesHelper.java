/*
 * Looks up an Android resource id by name and type, turning the TypeR enum into the type string
 * that Resources.getIdentifier expects. The three-argument form searches the caller's own package,
 * and the four-argument form lets another package be named.
 */
package dorrovio.android.utils;

import android.content.Context;

import dorrovio.android.libgdx.core.utils.MyLog;

public class ResourcesHelper {

    /**
     * These are the supported resource kinds, and each maps to one lowercase type name in the
     * switch below.
     */
    public static enum TypeR {
        DRAWABLE, RAW, STRING, ID, COLOR
    }

    public static int getResourceIdWithString(Context context, String id, TypeR typeRes) {
        return getResourceIdWithString(context, id, typeRes, context.getPackageName());
    }

    public static int getResourceIdWithString(Context context, String id, TypeR typeRes, String packageName) {
        int ressourceId = 0;
        String typeName = "";
        try {
            switch (typeRes) {
                case DRAWABLE:
                    typeName = "drawable";
                    break;
                case RAW:
                    typeName = "raw";
                    break;
                case STRING:
                    typeName = "string";
                    break;
                case ID:
                    typeName = "id";
                    break;
                case COLOR:
                    typeName = "color";
                    break;
                default:
                    typeName = "";
                    break;
            }

            // getIdentifier returns 0 when nothing matches. That 0, or the initial 0 when an
            // exception is caught, is what callers receive, so 0 means not found.
            ressourceId = context.getResources().getIdentifier(id, typeName, packageName);
            MyLog.debug("============= getResourceIdWithString - id: " + id + " - idInt: " + ressourceId+" typeRes : "+typeName);
        } catch (Exception e) {
            MyLog.error("============= getResourceIdWithString - id: " + id +" typeRes : "+typeName+ " - error : " + e.toString());
        }


        return ressourceId;

    }
}
