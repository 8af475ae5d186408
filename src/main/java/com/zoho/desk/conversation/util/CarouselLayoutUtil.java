/*
 * Static helpers for carousel messages: they read a position from an image view's tag, keep the
 * layouts of one type, and turn a multi-select toggle or a reply button into a new chat value.
 * Both selection paths pass a one-item chat list and cloned layouts to
 * ZDCarouselViewModel.updateChatLayouts.
 */
package com.zoho.desk.conversation.util;

import android.widget.CompoundButton;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.zoho.desk.conversation.carousel.ZDCarouselViewModel;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.pojo.ZDMessage;

import java.util.ArrayList;
import java.util.Hashtable;

public final class CarouselLayoutUtil {

    /**
     * A tag whose text is not a whole number gives position 0, the same result as a real first
     * position.
     */
    public static int getTagAsInt(ImageView view){
        int position = 0;
        try {
            position = Integer.parseInt(view.getTag().toString());
        } catch (NumberFormatException e) {
            //NO-OP
        }
        return position;
    }

    /**
     * Returns a new list in input order, holding only layouts whose type equals the given string
     * exactly.
     */
    public static ArrayList<ZDLayoutDetail> filterLayoutsByType(ArrayList<ZDLayoutDetail> layouts, String type){
        ArrayList<ZDLayoutDetail> filteredLayouts = new ArrayList<>();
        for (ZDLayoutDetail zdLayoutDetail : layouts) {
            if (zdLayoutDetail.getType().equals(type)) {
                filteredLayouts.add(zdLayoutDetail);
            }
        }
        return filteredLayouts;
    }

    /**
     * Joins the "value" field of each selected layout's JSON content with commas, in list order;
     * with values b and c selected the chat value becomes "b,c".
     */
    public static void onSelectionChanged(ZDMessage zdMessage, ZDLayoutDetail zdLayoutDetail, ZDCarouselViewModel vm, CompoundButton buttonView) {
        Gson gson = new Gson();
        try {
            ZDChat zdChat = zdMessage.getChat().clone();
            ArrayList<ZDChat> chats = new ArrayList<>();
            chats.add(zdChat);
            // The flip comes before cloning, so the copies made below carry the new state when
            // this object is one of the message's layouts.
            zdLayoutDetail.setSelected(!zdLayoutDetail.isSelected());

            StringBuilder value = new StringBuilder();
            ArrayList<ZDLayoutDetail> layouts = ZDUtil.cloneList(new ArrayList<>(zdMessage.getLayouts()));

            for (ZDLayoutDetail zd : layouts) {
                if (zd.isSelected()) {
                    Hashtable<String, String> info = gson.fromJson(zd.getContent(), Hashtable.class);
                    String v = info.get("value");
                    if (!value.toString().isEmpty()) {
                        value.append(",");
                    }
                    value.append(v);
                }
            }
            zdChat.setValue(value.toString());
            // Only a button that reports a pressed state sends the result to the view model; check
            // changes made from code are computed but not sent.
            if (buttonView.isPressed()) {
                vm.updateChatLayouts(chats, layouts);
            }

        } catch (CloneNotSupportedException e) {
            //NO-OP
        }
    }

    /**
     * Only a "REPLY" action does anything. It writes the value onto the message's own chat object,
     * not a copy, and in the cloned list it selects only the layout whose id matches the tapped
     * one.
     */
    public static void applyReplyAction(ZDMessage zdMessage, Hashtable<String, String> type, ZDLayoutDetail zdLayoutDetail, ZDCarouselViewModel vm) {
        ZDChat zdChat = zdMessage.getChat();
        if (type.get("action").equals("REPLY")) {
            zdChat.setValue(type.get("value"));
            ArrayList<ZDLayoutDetail> layouts = ZDUtil.cloneList(new ArrayList<>(zdMessage.getLayouts()));
            for (ZDLayoutDetail zd : layouts) {
                zd.setSelected(zd.getId().equals(zdLayoutDetail.getId()));
            }
            ArrayList<ZDChat> chats = new ArrayList<>();
            chats.add(zdChat);
            vm.updateChatLayouts(chats, layouts);
        }
    }
}
