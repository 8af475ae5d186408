package com.zoho.desk.conversation.chatwindow.adapter.renderer;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zoho.desk.conversation.chatwindow.ZDChatViewModel;
import com.zoho.desk.conversation.pojo.ZDChat;
import com.zoho.desk.conversation.pojo.ZDLayoutDetail;
import com.zoho.desk.conversation.util.TimeZoneAdapter;
import com.zoho.desk.conversation.util.ZDResourceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The pickers behind the DATE, TIME and DATETIME inputs. */
final class DateTimePickers {

    private DateTimePickers() {
    }

    static void render(View itemView, final ZDChat chat, ZDLayoutDetail layout, final ZDChatViewModel viewModel,
                       final boolean date, final boolean time, final boolean zone) {
        LinearLayout buttons = RendererViews.buttons(itemView);
        Button button = RendererViews.findOrAdd(buttons, layout.getId() + "picker", chat, true,
                () -> RendererViews.button(buttons));
        if (button == null) {
            return;
        }
        String prompt = ZDResourceUtil.renderLabel(date ? ZDResourceUtil.ZDResourceName.SELECT_DATE
                : ZDResourceUtil.ZDResourceName.SELECT_TIME);
        button.setText(chat.getValue() == null || chat.getValue().isEmpty() ? prompt : chat.getValue());
        button.setEnabled(chat.isClickable());
        button.setOnClickListener(v -> {
            Calendar now = Calendar.getInstance();
            if (date) {
                new DatePickerDialog(v.getContext(), (picker, year, month, day) -> {
                    String picked = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
                    if (time) {
                        pickTime(v.getContext(), picked + " ", chat, viewModel, zone, (Button) v);
                    } else {
                        store(picked, chat, viewModel, (Button) v);
                    }
                }, now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)).show();
            } else {
                pickTime(v.getContext(), "", chat, viewModel, false, (Button) v);
            }
        });
    }

    private static void pickTime(Context context, final String prefix, final ZDChat chat,
                                 final ZDChatViewModel viewModel, final boolean zone, final Button button) {
        Calendar now = Calendar.getInstance();
        new TimePickerDialog(context, (picker, hour, minute) -> {
            String picked = prefix + String.format(Locale.US, "%02d:%02d", hour, minute);
            if (zone) {
                pickZone(context, picked + " ", chat, viewModel, button);
            } else {
                store(picked, chat, viewModel, button);
            }
        }, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), true).show();
    }

    private static void pickZone(final Context context, final String prefix, final ZDChat chat,
                                 final ZDChatViewModel viewModel, final Button button) {
        viewModel.getTimeZones().firstElement()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(zones -> showZones(context, zones, prefix, chat, viewModel, button),
                        error -> showZones(context, new ArrayList<String>(), prefix, chat, viewModel, button),
                        () -> showZones(context, new ArrayList<String>(), prefix, chat, viewModel, button));
    }

    private static void showZones(Context context, List<String> zones, final String prefix, final ZDChat chat,
                                  final ZDChatViewModel viewModel, final Button button) {
        List<String> items = new ArrayList<>(zones);
        if (items.isEmpty()) {
            items.addAll(Arrays.asList(TimeZone.getAvailableIDs()));
        }
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(context);
        search.setHint(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SEARCH));
        TextView empty = new TextView(context);
        empty.setText(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.NO_RESULTS));
        empty.setVisibility(View.GONE);
        ListView list = new ListView(context);
        content.addView(search);
        content.addView(empty);
        content.addView(list);
        final TimeZoneAdapter adapter = new TimeZoneAdapter(context, items, empty);
        list.setAdapter(adapter);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.SELECT_TIME_ZONE))
                .setView(content)
                .create();
        adapter.dialog = dialog;
        adapter.itemClickListener = (d, position) -> {
            store(prefix + adapter.getItemString(position), chat, viewModel, button);
            d.dismiss();
        };
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        dialog.show();
    }

    /** The value picked becomes the chat's answer, stored for the message's SUBMIT to send. */
    private static void store(String value, ZDChat chat, ZDChatViewModel viewModel, Button button) {
        chat.setValue(value);
        chat.setErrorMessage("");
        button.setText(value);
        ArrayList<ZDChat> chats = new ArrayList<>();
        chats.add(chat);
        viewModel.updateChats(chats);
    }
}
