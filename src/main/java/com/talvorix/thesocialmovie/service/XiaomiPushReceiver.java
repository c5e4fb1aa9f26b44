/*
 * Handles Xiaomi push callbacks. onCommandResult stores and broadcasts the registration id when a
 * register command returns one argument, and leaves other commands alone. a parses the message
 * content as JSON with fastjson and dispatches on its messagetype field. Type 1 is imported into
 * the local chat store as a received text message, most other types become notifications through
 * Utils.notifyMessageShow_friend with a per-type code, and types 6 and 12 send broadcasts. Both
 * methods end by passing the message's string form to the application service handler.
 */
package com.talvorix.thesocialmovie.service;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.talvorix.thesocialmovie.activity.MainApplication;
import com.talvorix.thesocialmovie.utils.SharedPreferencesUtil;
import com.talvorix.thesocialmovie.utils.TimeRender;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.text.ParseException;
import java.util.List;
import java.util.Map;

public class XiaomiPushReceiver extends PushMessageReceiver {

    private String content;
    private String regId;
    private String messageType;
    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        if (arguments != null) {
            // A register result carries exactly one argument, the regId. It is saved under mRegId
            // when non-null and broadcast on com.xiaomi_add_regid with type 1.
            if ("register".equals(command) && arguments.size()==1) {
                regId = arguments.get(0);
                SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(context);
                if (regId != null) {
                    sharedPreferencesUtil.save("mRegId", regId);
                }
                Intent intent = new Intent();
                intent.setAction("com.xiaomi_add_regid");
                intent.putExtra("type", 1);
                intent.putExtra("mRegId", regId);
                context.sendBroadcast(intent);
            }else if (("set-alias".equals(command)|| "unset-alias".equals(command)) && arguments.size()==1) {
                // 其余命令结果不做处理
            }else if ((MiPushClient.COMMAND_SUBSCRIBE_TOPIC.equals(command) || MiPushClient.COMMAND_UNSUBSCRIBE_TOPIC.equals(command))
                    && arguments.size()==1) {

            }else if ("accept-time".equals(command) && arguments.size()==2) {

            }
        }
        // This runs for every command, including those with null arguments, and sends the command
        // message's toString to the handler from MainApplication.getAppService.
        Message m = Message.obtain();
        m.obj=message.toString();
        MainApplication.getAppService().sendMessage(m);
    }

    @Override
    public void a(Context context, MiPushMessage message) {
        content = message.getContent();
        if (!TextUtils.isEmpty(message.getTopic())) {

        }else if (!TextUtils.isEmpty(message.getAlias())) {

        }
        // The content must parse as a JSON object; each field read below is cast to String.
        Map map = com.alibaba.fastjson.JSON.parseObject(content);
        if(! TextUtils.isEmpty((CharSequence) map.get("messagetype"))){
            messageType = (String) map.get("messagetype");
        }
        // The checks are separate ifs, but the compared strings are all distinct, so at most one
        // branch runs per message.
        if(messageType!=null){
            if(messageType.equals("1")){
                String userIdString = (String) map.get("fromid");
                String content = (String) map.get("message");
                // Builds a received text message from fromid and message, addressed to "mt" plus
                // the logged-in user's ID. It is stamped with the current time, the temporary
                // location and a date attribute, then imported into the chat store and notified
                // with code 5.
                EMMessage messagePush = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
                TextMessageBody txtBody = new TextMessageBody(content);
                messagePush.addBody(txtBody);
                messagePush.setFrom(userIdString);
                messagePush.setTo("mt"
                        + UserStateUtil.getInstace(context).getUserInfo()
                        .getID());
                messagePush.setMsgTime(System
                        .currentTimeMillis());
                messagePush.setAttribute(
                        "loginLocate",
                        UserStateUtil.getInstace(context)
                                .getLocationTemp());
                try {
                    // A ParseException only skips the date attribute; the message is still
                    // imported and the notification still shown.
                    messagePush.setAttribute("date", String.valueOf(TimeRender.getDate()));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                EMChatManager.getInstance().importMessage(messagePush, false);
                Utils.notifyMessageShow_friend(context,content,
                        5,null,null,userIdString);
            }
            // Type 2 passes fid and cptype with code 3, and no sender id.
            if(messageType.equals("2")){
                Utils.notifyMessageShow_friend(context,(String) map.get("message"),
                        3,(String) map.get("fid"),(String) map.get("cptype"),null);
            }
            if(messageType.equals("3")){
                // soucetype 1, 2 and 3 map to codes 1, 2 and 6; any other value shows nothing.
                if(((String) map.get("soucetype")).equals("1")){
                    Utils.notifyMessageShow_friend(context,(String) map.get("message"),
                            1,null,null,null);
                }
                if(((String) map.get("soucetype")).equals("2")){
                    Utils.notifyMessageShow_friend(context,(String) map.get("message"),
                            2,null,null,null);
                }
                if(((String) map.get("soucetype")).equals("3")){
                    Utils.notifyMessageShow_friend(context,(String) map.get("message"),
                            6,null,null,null);
                }
            }
            // Types 4, 5, 9 and 10 pass fromid as the last argument, with codes 7, 8, 11 and 12 in
            // that order.
            if(messageType.equals("4")){
                Utils.notifyMessageShow_friend(context,(String) map.get("message"),
                        7,null,null,(String) map.get("fromid"));
            }
            if(messageType.equals("5")){
                Utils.notifyMessageShow_friend(context,(String) map.get("message"),
                        8,null,null,(String) map.get("fromid"));
            }
            if(messageType.equals("6")){
                // Type 6 broadcasts only when notify is "1". It reuses the com.xiaomi_add_regid
                // action with type 2, which separates it from the registration broadcast.
                if(((String)map.get("notify")).equals("1")){
                    Intent intent = new Intent();
                    intent.setAction("com.xiaomi_add_regid");
                    intent.putExtra("type", 2);
                    context.sendBroadcast(intent);
                }
            }
            if(messageType.equals("9")){
                Utils.notifyMessageShow_friend(context,(String) map.get("message"),
                        11,null,null,(String) map.get("fromid"));
            }
            if(messageType.equals("10")){
                Utils.notifyMessageShow_friend(context,(String) map.get("message"),
                        12,null,null, ((String) map.get("fromid")).toString());
            }
            if(messageType.equals("11")){
                Utils.notifyMessageShow_friend(context,(String) map.get("message"), 13,null,null,null);
            }
            // Type 12 shows no notification; it broadcasts com.begin_live_play with the message
            // text and fromid as roomid.
            if(messageType.equals("12")){
                String info = (String) map.get("message");
                String roomid = (String) map.get("fromid");
                Intent intent = new Intent();
                intent.setAction("com.begin_live_play");
                intent.putExtra("message", info);
                intent.putExtra("roomid", roomid);
                context.sendBroadcast(intent);
            }
        }
        // As in onCommandResult, a call that gets here ends by passing the push message's string
        // form to the application handler, whatever its type.
        Message m = Message.obtain();
        m.obj=message.toString();
        MainApplication.getAppService().sendMessage(m);

    }
}
