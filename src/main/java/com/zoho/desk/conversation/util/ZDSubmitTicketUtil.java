/*
 * Renders chat messages as one HTML string for a ticket description, with one styled bubble per
 * message showing avatar, sender name, body and local time. getDescription copies the list, and
 * prepareMessages reverses the copy, sets each message's canShowActor flag and drops INFO
 * messages. The loop then walks the result from its end back to its start and prepends each block.
 * Outgoing messages take their body from an HTML layout; incoming ones show either an attachment
 * link or a text message. Every block passes through prependIfFits, so the result stays within
 * 65535 characters and stops growing at the first block that would not fit.
 */
package com.zoho.desk.conversation.util;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.google.gson.Gson;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Holds no state; every method builds its output only from the messages passed in.
 */
public class ZDSubmitTicketUtil {
    /**
     * Each layout of type "HTML" overwrites the result, so the last usable one wins, and an empty
     * string means none had a source or a text. With both keys the result is a link whose href is
     * the escaped source; with one key it is that value alone. The result is markup, which is why
     * getDescription inserts it without encoding it again.
     */
    private static String getHtmlLayoutText(ZDMessage zdMessage){
       List<ZDLayoutDetail> layoutDetailList =  zdMessage.getLayouts();
        Gson gson = new Gson();
        String source = "";
        for (ZDLayoutDetail zdLayoutDetail : layoutDetailList) {
            if(zdLayoutDetail.getType().equals("HTML")) {
                Hashtable<String, Object> productListContent = gson.fromJson(zdLayoutDetail.getContent(), Hashtable.class);
                // When the content parses to null the whole scan stops and keeps whatever an
                // earlier HTML layout produced.
                if(productListContent == null){
                    break;
                }
                Object sourceObj =productListContent.get("source");
                Object textObj = productListContent.get("text");
                if(sourceObj != null && textObj != null) {
                    source =  "<a href=\""+ encode(sourceObj) +"\">"+textObj+"</a>";
                } else if(sourceObj != null) {
                    source = encode(sourceObj);
                } else if(textObj != null){
                    source = textObj.toString();
                }
            }
        }
        return source;
    }
    /**
     * Reverses the passed list in place, then walks it once. A message keeps its actor shown
     * unless it is not skipped, has the same actor id as the message just before it, and is not
     * EXTERNAL_INFO. For actors A, A, B, A the flags come out true, false, true, true.
     */
    private static List<ZDMessage> prepareMessages(ArrayList<ZDMessage> zdMessages){
        List<ZDMessage> messageList = new ArrayList<>();
        Collections.reverse(zdMessages);
        for (int j = 0; j < zdMessages.size(); j++) {
                ZDMessage zdMessage1 = zdMessages.get(j);
                boolean showAvatarName = true;
                if (j > 0) {
                    ZDMessage zdMessage2 = zdMessages.get(j - 1);
                    // isSkipped is tested first, so a skipped message keeps its actor shown even
                    // right after one from the same actor.
                    if (!zdMessage1.getChat().isSkipped() && zdMessage1.getChat().getActorInfo().getId().equals(zdMessage2.getChat().getActorInfo().getId())) {
                        if (!zdMessage1.getChat().getType().equals("EXTERNAL_INFO")) {
                            showAvatarName = false;
                        }
                    }
                }
                // The flag is set on message objects shared with the caller.
                zdMessage1.setCanShowActor(showAvatarName);
                // INFO messages are dropped only after the comparison, so an INFO message still
                // counts as the previous message for the one after it.
                if(!zdMessage1.getChat().getType().equals("INFO")) {
                    messageList.add(zdMessage1);
                }
            }
        return messageList;
    }

    /**
     * For a 65000-character builder and a 600-character block the sum is 65600, which is over the
     * limit, so nothing is inserted and false is returned. Length counts Java chars, not bytes.
     */
    private static boolean prependIfFits(StringBuilder sb, String text){
        if(sb.length()+text.length()> 65535){
           return false;
        }
        sb.insert(0,text);
        return true;
    }

    /**
     * String.valueOf turns null into the text "null" before HTML escaping, so a missing photo URL
     * or name shows as that word instead of throwing.
     */
    private static String encode(Object value){
        return TextUtils.htmlEncode(String.valueOf(value));
    }
    /**
     * Parses a UTC timestamp with milliseconds and a literal Z suffix. It shows the result as day,
     * short month name, year and 12-hour time with an AM/PM marker, in the default time zone of
     * the Calendar from getInstance.
     */
    public static String getDateString(String createdTime) {
            SimpleDateFormat inFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            // The trailing Z is matched only as a literal letter, so without this zone the instant
            // would be read in the device's local zone.
            inFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = null;
            try {
                date = inFormat.parse(createdTime);
            } catch (ParseException ignored) {

            }

            // Input that does not match the pattern ends here with an empty string, so the block
            // gets a blank time line.
            if (date == null) return "";

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);

                    return android.text.format.DateFormat.format("dd MMM yyyy hh:mm aa", cal).toString();


        }


    public static String getDescription(List<ZDMessage> zdMessages){

            // The copy is shallow: reversing it leaves the caller's list order alone, but the
            // ZDMessage objects inside are the caller's own.
            zdMessages = (ArrayList<ZDMessage>) new ArrayList(zdMessages).clone();

            zdMessages = ZDSubmitTicketUtil.prepareMessages((ArrayList<ZDMessage>) zdMessages);

            StringBuilder sb = new StringBuilder();

            // Visiting from the last index and prepending keeps the prepared order in the output.
            // With prepared messages P, Q, R the builder holds R, then Q R, then P Q R. The
            // caller's first messages are visited first, so they are the ones kept when the cap
            // ends the loop early.
            for (int j = (zdMessages.size()-1); j >= 0; j--) {
                ZDMessage zdMessage1 = zdMessages.get(j);
                ZDChat zdchat = zdMessage1.getChat();
               // DEFAULT messages add no block, and neither do directions other than "out" and
               // "in".
               if(!zdchat.getType().equals("DEFAULT")) {
                   if (zdchat.getDirection().equals("out")) {
                       // An outgoing message with no HTML layout text adds nothing and uses none
                       // of the size limit.
                       String text = ZDSubmitTicketUtil.getHtmlLayoutText(zdMessage1);
                       if (!text.isEmpty()) {
                           // Outgoing bubble with the layout markup as its body; the last
                           // border-radius value makes its lower-left corner the square one.
                           if(!prependIfFits(sb,"<div style=\"width: 100%; margin-bottom: 10px; overflow: auto\">\n" +
                                   "            <div style=\"display: inline-block; font-size: 0; float: bottom\">\n" +
                                   "               <img src=\""
                                   + encode(zdMessage1.getChat().getActorInfo().getPhotoUrl())
                                   + "\" alt=\"Avatar\" style=\"width:30px;border-radius: 50%;object-fit: contain;display: inline-block;\">" +
                                   "            </div>\n" +
                                   "            <div style=\"display: inline-block; max-width: 80%; margin-left: 10px\">\n" +
                                   "              <div style=\"\n" +
                                   "                  margin: 7px 8px;\n" +
                                   "                  color: #121212;\n" +
                                   "                  font-size: 0.875rem;\n" +
                                   "                  font-weight: 600;\n" +
                                   "                  line-height: 18px;\n" +
                                   "                \">\n" +
                                   encode(zdMessage1.getChat().getActorInfo().getName()) + "\n" +
                                   "              </div>\n" +
                                   "              <div style=\"margin-bottom: 10px\">\n" +
                                   "                <div style=\"\n" +
                                   "                    display: inline-block;\n" +
                                   "                    padding: 6px 16px;\n" +
                                   "                    color: #121212;\n" +
                                   "                    background: #f6f8fb;\n" +
                                   "                    border-width: 1px;\n" +
                                   "                    border-style: solid;\n" +
                                   "                    border-color: #ebf0f5;\n" +
                                   "                    box-sizing: border-box;\n" +
                                   "                    border-radius: 20px 20px 20px 4px;\n" +
                                   "                  \">\n" +
                                   "                  <div style=\"\n" +
                                   "                      margin-bottom: 4px;\n" +
                                   "                      font-size: 0.875rem;\n" +
                                   "                      line-height: 20px;\n" +
                                   "                      letter-spacing: 0.2px;\n" +
                                   "                    \">\n" +
                                   text + "\n" +
                                   "                  </div>\n" +
                                   "                  <div style=\"\n" +
                                   "                      color: #788190;\n" +
                                   "                      font-size: 0.75rem;\n" +
                                   "                      line-height: 20px;\n" +
                                   "                    \">\n" +
                                   getDateString(zdMessage1.getChat().getCreatedTime()) + "\n" +
                                   "                  </div>\n" +
                                   "                </div>\n" +
                                   "              </div>\n" +
                                   "              \n" +
                                   "            </div>\n" +
                                   "          </div>")){
                               // break leaves the whole message loop, so after one block that is
                               // too large no later, smaller message is tried, and the text built
                               // so far is returned.
                               break;
                           }
                       }
                   } else if (zdchat.getDirection().equals("in")) {
                       // An incoming attachment renders a bordered card. The card holds a
                       // fixed-width box with an inline SVG beside a one-line link, whose href and
                       // label are the escaped attachment URL and name. Incoming bubbles have a
                       // square top-left corner.
                       if (zdchat.getType().equals("ATTACHMENT")) {
                           if (!prependIfFits(sb,"<div style=\"width: 100%; margin-bottom: 10px; overflow: auto\">\n" +
                                   "            <div style=\"display: inline-block; font-size: 0; float: bottom\">\n" +
                                   "               <img src=\""
                                   + encode(zdMessage1.getChat().getActorInfo().getPhotoUrl())
                                   + "\" alt=\"Avatar\" style=\"width:30px;border-radius: 50%;object-fit: contain;display: inline-block;\">" +
                                   "            </div>\n" +
                                   "            <div style=\"display: inline-block; max-width: 80%; margin-left: 10px\">\n" +
                                   "              <div style=\"\n" +
                                   "                  margin: 7px 8px;\n" +
                                   "                  color: #121212;\n" +
                                   "                  font-size: 0.875rem;\n" +
                                   "                  font-weight: 600;\n" +
                                   "                  line-height: 18px;\n" +
                                   "                \">\n" +
                                   encode(zdMessage1.getChat().getActorInfo().getName()) + "\n" +
                                   "              </div>\n" +
                                   "              <div style=\"margin-bottom: 10px\">\n" +
                                   "                <div style=\"\n" +
                                   "                    display: inline-block;\n" +
                                   "                    padding: 6px 16px;\n" +
                                   "                    color: #121212;\n" +
                                   "                    background: #edf5ff;\n" +
                                   "                    border-width: 1px;\n" +
                                   "                    border-style: solid;\n" +
                                   "                    border-color: #cae0fa;\n" +
                                   "                    box-sizing: border-box;\n" +
                                   "                    border-radius: 4px 20px 20px 20px;\n" +
                                   "                  \">\n" +
                                   "                  <div style=\"\n" +
                                   "                      margin-top: 4px;\n" +
                                   "                      margin-bottom: 9px;\n" +
                                   "                      border-width: 1px;\n" +
                                   "                      border-style: solid;\n" +
                                   "                      border-color: #c8cbdc;\n" +
                                   "                      border-radius: 4px;\n" +
                                   "                      overflow: auto;\n" +
                                   "                    \">\n" +
                                   "                    <div style=\"\n" +
                                   "                        width: 50px;\n" +
                                   "                        padding-top: 18px;\n" +
                                   "                        padding-bottom: 18px;\n" +
                                   "                        font-size: 0;\n" +
                                   "                        float: left;\n" +
                                   "                        text-align: center;\n" +
                                   "                        box-sizing: border-box;\n" +
                                   "                        border-right: 1px solid #c8cbdc;\n" +
                                   "                      \">\n" +
                                   "                       <svg style=\"height: 30px;width: 30px;\" viewBox=\"0 0 40 40\"><g><path d=\"M21,17H26.5L21,11.5V17ZM14,10H22L28,16V28C28,28.5304 27.7893,29.0391 27.4142,29.4142C27.0391,29.7893 26.5304,30 26,30H14C12.89,30 12,29.1 12,28V12C12,10.89 12.89,10 14,10ZM14,28H23H26V20L22,24L20,22L14,28ZM16,17C15.4696,17 14.9609,17.2107 14.5858,17.5858C14.2107,17.9609 14,18.4696 14,19C14,19.5304 14.2107,20.0391 14.5858,20.4142C14.9609,20.7893 15.4696,21 16,21C16.5304,21 17.0391,20.7893 17.4142,20.4142C17.7893,20.0391 18,19.5304 18,19C18,18.4696 17.7893,17.9609 17.4142,17.5858C17.0391,17.2107 16.5304,17 16,17Z\"></path></g></svg>" +
                                   "                    </div>\n" +
                                   "                    <div style=\"\n" +
                                   "                        display: table;\n" +
                                   "                        height: 58px;\n" +
                                   "                        padding-left: 10px;\n" +
                                   "                        padding-right: 7px;\n" +
                                   "                        box-sizing: border-box;\n" +
                                   "                      \">\n" +
                                   "                      <div style=\"\n" +
                                   "                          display: table-cell;\n" +
                                   "                          vertical-align: middle;\n" +
                                   "                          width: 146px;\n" +
                                   "                          max-width: 146px;\n" +
                                   "                        \">\n" +
                                   "                        <div style=\"\n" +
                                   "                            display: inline-block;\n" +
                                   "                            width: 100%;\n" +
                                   "                            color: #0a73eb;\n" +
                                   "                            font-size: 0.875rem;\n" +
                                   "                            font-weight: 600;\n" +
                                   "                            line-height: 20px;\n" +
                                   "                            letter-spacing: 0.2px;\n" +
                                   "                            cursor: pointer;\n" +
                                   "                            white-space: nowrap;\n" +
                                   "                            overflow: hidden;\n" +
                                   "                            text-overflow: ellipsis;\n" +
                                   "                          \">\n" +
                                   " <a href=\"" + encode(zdMessage1.getChat().getAttachment().getUrl()) + "\">" + encode(zdMessage1.getChat().getAttachment().getName()) + "</a>\n" +
                                   "                        </div>\n" +
                                   "                      </div>\n" +
                                   "                    </div>\n" +
                                   "                  </div>\n" +
                                   "\n" +
                                   "                  <div style=\"\n" +
                                   "                      color: #788190;\n" +
                                   "                      font-size: 0.75rem;\n" +
                                   "                      line-height: 20px;\n" +
                                   "                    \">\n" +
                                   getDateString(zdMessage1.getChat().getCreatedTime()) + "\n" +
                                   "                  </div>\n" +
                                   "                </div>\n" +
                                   "              </div>\n" +
                                   "            </div>\n" +
                                   "          </div>")){
                               // Same stop rule as the outgoing case: the loop ends at the first
                               // block that does not fit.
                               break;
                           }
                       } else {
                               // Text may hold JSON whose "message" key takes the place of
                               // getMessage(), so text {"message":"Hi"} shows Hi.
                               Gson gson = new Gson();
                               Hashtable<String, String> messageHashtable = gson.fromJson(zdMessage1.getChat().getText(), Hashtable.class);
                               String message = zdMessage1.getChat().getMessage();
                               // A null parse result, or an object with no "message" key, keeps
                               // the getMessage() fallback.
                               if (messageHashtable != null && messageHashtable.get("message") != null) {
                                   message = messageHashtable.get("message");
                               }
                               // Escaped once here, so markup in the message is shown as text
                               // rather than parsed.
                               String sourcePath = TextUtils.htmlEncode(message);
                               // Same incoming bubble as attachments but without the card, with
                               // the escaped text as the body.
                               if (!prependIfFits(sb,"<div style=\"width: 100%; margin-bottom: 10px; overflow: auto\">\n" +
                                       "            <div style=\"display: inline-block; font-size: 0; float: bottom\">\n" +
                                       "               <img src=\""
                                       + encode(zdMessage1.getChat().getActorInfo().getPhotoUrl())
                                       + "\" alt\" \" style=\"width:30px;border-radius: 50%;object-fit: contain;display: inline-block;\">" +
                                       "            </div>\n" +
                                       "            <div style=\"display: inline-block; max-width: 80%; margin-left: 10px\">\n" +
                                       "              <div style=\"\n" +
                                       "                  margin: 7px 8px;\n" +
                                       "                  color: #121212;\n" +
                                       "                  font-size: 0.875rem;\n" +
                                       "                  font-weight: 600;\n" +
                                       "                  line-height: 18px;\n" +
                                       "                \">\n" +
                                       encode(zdMessage1.getChat().getActorInfo().getName()) + "\n" +
                                       "              </div>\n" +
                                       "              <div style=\"margin-bottom: 10px\">\n" +
                                       "                <div style=\"\n" +
                                       "                    display: inline-block;\n" +
                                       "                    padding: 6px 16px;\n" +
                                       "                    color: #121212;\n" +
                                       "                    background: #edf5ff;\n" +
                                       "                    border-width: 1px;\n" +
                                       "                    border-style: solid;\n" +
                                       "                    border-color: #cae0fa;\n" +
                                       "                    box-sizing: border-box;\n" +
                                       "                    border-radius: 4px 20px 20px 20px;\n" +
                                       "                  \">\n" +
                                       "                  <div style=\"\n" +
                                       "                      margin-bottom: 4px;\n" +
                                       "                      font-size: 0.875rem;\n" +
                                       "                      line-height: 20px;\n" +
                                       "                      letter-spacing: 0.2px;\n" +
                                       "                    \">\n" +
                                       sourcePath + "\n" +
                                       "                  </div>\n" +
                                       "                  <div style=\"\n" +
                                       "                      color: #788190;\n" +
                                       "                      font-size: 0.75rem;\n" +
                                       "                      line-height: 20px;\n" +
                                       "                    \">\n" +
                                       getDateString(zdMessage1.getChat().getCreatedTime()) + "\n" +
                                       "                  </div>\n" +
                                       "                </div>\n" +
                                       "              </div>\n" +
                                       "            </div>\n" +
                                       "          </div>")){
                                   // A text block that is too large also ends the loop.
                                   break;
                               }
                           }
                       }
                   }
            }

       // Empty when no message produced a block, for example when the list holds only DEFAULT and
       // INFO messages.
       return sb.toString();

    }


}
