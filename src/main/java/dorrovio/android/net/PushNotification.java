/*
 * Fetches the latest push notification description from a server and turns it into a Notif.
 * getLastPushNotification sends the common request fields plus the id of the last displayed push,
 * then parses the JSON reply. It builds the notification in the shared notification field and
 * either hands it to the listener or shows it. The private set* helpers must run after that field
 * is created because they write into it. showPushNotification displays the stored notification
 * once per positive id and records each id it shows.
 */
package dorrovio.android.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;

import dorrovio.android.libgdx.core.app.Url;
import dorrovio.android.libgdx.core.convert.TypesVar;
import dorrovio.android.libgdx.core.net.HttpRequestHelper;
import dorrovio.android.libgdx.core.net.JsonHelper;
import dorrovio.android.libgdx.core.net.listeners.PushNotificationListener;
import dorrovio.android.libgdx.core.net.listeners.http.ListenerHttpStringResult;
import dorrovio.android.libgdx.core.utils.MyLog;
import dorrovio.android.objects.Notif;
import dorrovio.android.service.MyServices;

public class PushNotification {
    private Context mContext;
    private Notif notification;
    /**
     * Static, so it applies to every instance; it is only consulted when getLastPushNotification
     * receives a null listener.
     */
    public static boolean SHOW_WHEN_READY = true;

    public PushNotification(Context context){
        mContext = context;
    }

    /**
     * The notification field is filled in onSuccess, so a showPushNotification call made before
     * then finds it null and does nothing.
     */
    public void getLastPushNotification(final PushNotificationListener listener){

        try {
            HashMap<String, String> data = HttpRequestHelper.infosToAddAtRequest(mContext, null);
            data.put("idPushNotification", Notif.getIdLastPushNotificationDisplayed(mContext));
            // TEST_MY_SERVICES switches the request to a test endpoint; otherwise the URL comes
            // from Url.
            HttpRequestHelper.GETAndGetResponseToString(MyServices.TEST_MY_SERVICES ? "http://push-test.example/test/getNotif.php" : Url.GET_PUSH_NOTIFICATION(), data, new ListenerHttpStringResult() {
                @Override
                public void onSuccess(String result) {
                    ArrayList<HashMap<String, String>> resultList = JsonHelper.jsonToHashMapList(result);
                    // Only the first JSON object is used. An empty reply builds nothing and calls
                    // neither onReady nor onError.
                    if(resultList.size() > 0) {
                        HashMap<String, String> infos = resultList.get(0);
                        boolean onTopScreen = "1".equals(infos.get("onTopScreen"));
                        // cancelable and autoCancel default to true when the key is absent, but
                        // any present value other than "1", such as "0", makes them false.
                        // onTopScreen instead needs an explicit "1".
                        boolean cancelable = infos.get("cancelable") == null || "1".equals(infos.get("cancelable"));
                        boolean autoCancel = infos.get("autoCancel") == null || "1".equals(infos.get("autoCancel"));
                        String id = infos.get("id");
                        String ticker = infos.get("ticker");
                        String title = infos.get("title");
                        String message = infos.get("message");
                        String subText = infos.get("subText");
                        String actionButtons = infos.get("actionButtons");
                        String classPathName = infos.get("classPathName");
                        HashMap<String, String> data = JsonHelper.jsonToHashMap(infos.get("data"));
                        String url = infos.get("url");
                        String drawable = infos.get("drawable");
                        String icon = infos.get("icon");
                        HashMap<String, String> bigStyle = JsonHelper.jsonToHashMap(infos.get("bigStyle"));
                        HashMap<String, String> deleteIntent = JsonHelper.jsonToHashMap(infos.get("deleteIntent"));
                        HashMap<String, String> progress = JsonHelper.jsonToHashMap(infos.get("progress"));

                        // Created before the helpers below because setBigStyle, setActionButtons,
                        // setProgress and setDeleteIntent all write into this field.
                        notification = new Notif(mContext, "pushNotifications", ticker, title, message);
                        notification.setPushNotification(true);
                        notification.setId(TypesVar.intValue(id));
                        notification.setCancelable(cancelable);
                        notification.setAlertOnlyOnce();
                        notification.setAutoCancel(autoCancel);

                        setBigStyle(bigStyle);
                        setActionButtons(actionButtons);
                        setProgress(progress);
                        setDeleteIntent(deleteIntent);

                        if(subText != null && !subText.isEmpty()) notification.setSubText(subText);
                        if(onTopScreen) notification.setOnTopOfScreen();
                        if(drawable != null && drawable.length() >= 1) notification.setIcon(TypesVar.getResourceIdWithString(mContext, drawable, TypesVar.TypeR.DRAWABLE), null);
                        if(icon != null && icon.length() > 7) notification.setLargeIconFromWeb(icon);

                        // The tap target goes to a class name of 2 or more characters first, then
                        // to a URL longer than 5 characters, then to an explicit null intent. That
                        // last call is skipped whenever a progress block is present.
                        if(classPathName != null && classPathName.length() >= 2) notification.setContentIntent(TypesVar.getClassFromString(classPathName), data);
                        else if(url != null && url.length() > 5) notification.setContentIntent(url, null);
                        else if(progress != null && progress.size() < 1) notification.setContentIntent(null, null);

                        // With a listener the notification is only handed over, and the caller
                        // must call showPushNotification to display it.
                        if(listener != null) listener.onReady(notification);
                        else if(SHOW_WHEN_READY) showPushNotification();
                    }
                    MyLog.debug("====== PushNotification : result="+result);
                }

                @Override
                public void onError(String error, int statusCode) {
                    // The listener gets the error text and the status code joined into one string.
                    if(listener != null) listener.onError(error+" - statusCode"+statusCode);
                    MyLog.error("====== PushNotification - push http error : "+error+" - statusCode="+statusCode);
                }
            });
        }catch (Exception e){
            MyLog.error("====== PushNotification - getLastPushNotification error : "+e.toString());
        }

    }

    /************** BIG STYLE *************/
    private void setBigStyle(HashMap<String, String> bigStyle){
        // A missing bigStyle key becomes "" so the string switch does not fail on null and falls
        // through to the no-op default.
        String typeBigStyle = bigStyle.get("bigStyle") == null ? "" : bigStyle.get("bigStyle");
        switch (typeBigStyle){
            case "bigTextStyle":
                String bigTextTitle = bigStyle.get("bigTextTitle");
                String bigTextSummary = bigStyle.get("bigTextSummary");
                String bigTextDescription = bigStyle.get("bigTextDescription");
                // The style is applied only if at least one of its three texts is non-empty. The
                // inbox case below likewise ignores the lines when making this check.
                if((bigTextTitle != null && !bigTextTitle.isEmpty()) || (bigTextDescription != null && !bigTextDescription.isEmpty()) || (bigTextSummary != null && !bigTextSummary.isEmpty()))
                    notification.setBigText(bigTextTitle, bigTextDescription, bigTextSummary);
                break;
                
            case "bigImageStyle":
                String bigImageUrl = bigStyle.get("bigImageUrl");
                String bigImageTitle = bigStyle.get("bigImageTitle");
                String bigImageSummary = bigStyle.get("bigImageSummary");
                if((bigImageUrl != null && !bigImageUrl.isEmpty()) || (bigImageTitle != null && !bigImageTitle.isEmpty()) || (bigImageSummary != null && !bigImageSummary.isEmpty()))
                    notification.setBigImage(bigImageUrl, bigImageTitle, bigImageSummary);
                break;

            case "inboxStyle":
                String inboxTitle = bigStyle.get("inboxTitle");
                String inboxSummary = bigStyle.get("inboxSummary");
                String inboxLines = bigStyle.get("inboxLines");
                if((inboxTitle != null && !inboxTitle.isEmpty()) || (inboxSummary != null && !inboxSummary.isEmpty()))
                    notification.setInbox(inboxTitle, inboxSummary, getInboxLines(inboxLines));
                break;

            default:
                break;
        }

    }

    /**
     * Acts only when progressTime parses as an int. cancelable starts from "cancelable" (default
     * true) and is replaced by "cancelableWhenFinish" when that parses as a boolean; e.g.
     * cancelable "false" with no cancelableWhenFinish stays false.
     */
    private void setProgress(HashMap<String, String> progressInfos){
        if(progressInfos.size() >= 1){
            String progressTime = progressInfos.get("progressTime");
            boolean cancelable = TypesVar.isBoolean(progressInfos.get("cancelable")) ? TypesVar.booleanValue(progressInfos.get("cancelable")) : true;
            String className = progressInfos.get("classPathName");
            String url = progressInfos.get("url");
            HashMap<String, String> data = JsonHelper.jsonToHashMap(progressInfos.get("data"));
            if(progressTime != null && TypesVar.isInt(progressTime)){
                cancelable = TypesVar.isBoolean(progressInfos.get("cancelableWhenFinish")) ? TypesVar.booleanValue(progressInfos.get("cancelableWhenFinish")) : cancelable;

                Object objectToCall = null;
                // The finish target is a class name of 2 or more characters, else a URL longer
                // than 7 characters, else null.
                if(className != null && className.length() >= 2) objectToCall = TypesVar.getClassFromString(className);
                else if(url != null && url.length() > 7) objectToCall = url;

                notification.setProgress(TypesVar.intValue(progressTime), progressInfos.get("textWhenFinish"), cancelable, objectToCall, data);
            }
        }
    }

    /**
     * Uses the same class-over-URL choice as setProgress, and a URL of 7 or fewer characters is
     * dropped. setDeleteIntent is still called with a null target whenever the map has any entry.
     */
    private void setDeleteIntent(HashMap<String, String> deleteIntent){
        if(deleteIntent.size() >= 1) {
            String className = deleteIntent.get("classPathName");
            Object objectToCall = deleteIntent.get("url");
            HashMap<String, String> data = JsonHelper.jsonToHashMap(deleteIntent.get("data"));
            if(className != null && className.length() >= 2) objectToCall = TypesVar.getClassFromString(className);
            else if(objectToCall == null || ((String)objectToCall).length() <= 7) objectToCall = null;

            notification.setDeleteIntent(objectToCall, data);
        }
    }
    
    /**
     * The array size is the number of JSON entries, filled from keys line1 to lineN. For example,
     * {"line1":"a","line3":"c"} gives size 2 and ["a", null], since line2 is absent and line3 is
     * never read.
     */
    private String[] getInboxLines(String inboxLines){
        HashMap<String, String> inboxLinesResult = JsonHelper.jsonToHashMap(inboxLines);
        String[] inboxLinesFinal = new String[inboxLinesResult.size()];
        for(int i = 1; i <= inboxLinesFinal.length; i++){
            inboxLinesFinal[i-1] = inboxLinesResult.get("line"+i);
            MyLog.debug("============ line "+inboxLinesFinal[i-1]+" size = "+inboxLinesFinal.length);
        }
        return inboxLinesFinal;
    }

    /************** ACTION BUTTONS *************/
    private void setActionButtons(String actionButtons){
        // Buttons with neither a usable class name nor a URL longer than 7 characters are skipped
        // silently.
        ArrayList<HashMap<String, String>> actionButtonsList = JsonHelper.jsonToHashMapList(actionButtons);
        for (HashMap<String, String> button : actionButtonsList) {
            Object action = null;
            if(button.get("classPathName") != null && button.get("classPathName").length() >= 2) action = TypesVar.getClassFromString(button.get("classPathName"));
            else if(button.get("url") != null && button.get("url").length() > 7) action = button.get("url");

            if(action != null) {
                HashMap<String, String> data = JsonHelper.jsonToHashMap(button.get("data"));
                notification.addActionButton(TypesVar.integerValue(button.get("icon")), button.get("name"), action, data);
            }
        }
    }

    /**
     * Shows the notification only when its id is positive and not yet recorded as displayed, then
     * records it, so repeating the fetch does not show the same push twice.
     */
    public void showPushNotification(){
        try {
            if (notification != null) {
                if (!Notif.isPushNotificationAlreadyDisplayed(mContext, notification.getId()) && notification.getId() > 0) {
                    MyLog.debug("=============== showPushNotification show(id) displayed, id : " + notification.getId());
                    notification.show();
                    Notif.setPushNotificationDisplayed(mContext, notification.getId());
                } else
                    MyLog.debug("=============== showPushNotification not displayed because already displayed, id: " + notification.getId());
            }
        }catch (Exception e){
            MyLog.error("=============== showPushNotification error : "+e.toString());
        }
    }

}
