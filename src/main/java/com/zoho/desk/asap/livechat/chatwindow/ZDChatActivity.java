/*
 * Hosts the chat window fragment in a themed screen with a back-arrow action bar titled with the
 * chat label. On back, after the default handling, it sets blank subject and description prefill
 * fields for each cached department in the ticket module. That module is reached by loading its
 * classes by name through reflection, and if they can't be loaded, nothing happens.
 */
package com.zoho.desk.asap.livechat.chatwindow;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zoho.desk.asap.api.ZohoDeskPortalSDK;
import com.zoho.desk.asap.api.response.Department;
import com.zoho.desk.asap.api.response.DepartmentsList;
import com.zoho.desk.asap.api.util.ZohoDeskAPIImpl;
import com.zoho.desk.asap.common.utils.DeskCommonUtil;
import com.zoho.desk.asap.livechat.R;
import com.zoho.desk.asap.livechat.ZDPortalLiveChat;
import com.zoho.desk.conversation.util.ZDResourceUtil;
import com.zoho.desk.conversation.util.ZDUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ZDChatActivity extends AppCompatActivity {
    private DeskCommonUtil commonUtil;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed, so it gets the same department prefill reset as
        // the system back action.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the reset below still runs afterwards in the
        // same call.
        super.onBackPressed();
        // This is the department list cached by ZohoDeskAPIImpl. When it is null, no prefill is
        // touched.
        DepartmentsList obj = ZohoDeskAPIImpl.getInstance().departmentList;
        if (obj != null) {
            try {
                Class<?> PreFillTicketFieldClass = ZohoDeskPortalSDK.class.getClassLoader().loadClass("com.zoho.desk.asap.asap_tickets.utils.PreFillTicketField");
                Class<?> submitTicketClass = ZohoDeskPortalSDK.class.getClassLoader().loadClass("com.zoho.desk.asap.asap_tickets.ZDPortalSubmitTicket");
                // Each field pairs a field name with an empty string value, which blanks subject
                // and description.
                Object object = PreFillTicketFieldClass.getConstructor(String.class, Object.class).newInstance("subject", "");
                Object object2 = PreFillTicketFieldClass.getConstructor(String.class, Object.class).newInstance("description", "");
                ArrayList<Object> ticketFields = new ArrayList<>();
                ticketFields.add(object);
                ticketFields.add(object2);
                List<Department> departments = obj.getData();
                // Each department has its own try, so one failed invoke is logged and the loop
                // goes on to the next department.
                for (Department department : departments) {
                    try {
                        Method m = submitTicketClass.getDeclaredMethod("preFillTicketFields", List.class, String.class);
                        // The Class object is passed as the receiver, so this works only if
                        // preFillTicketFields is static. Otherwise invoke throws and the catch
                        // logs a message.
                        m.invoke(submitTicketClass, ticketFields, department.getId());
                    } catch (Exception e) {
                        ZohoDeskPortalSDK.Logger.checkAndLogMessage("No preFillTicketFields Method");
                    }
                }
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        commonUtil = DeskCommonUtil.getInstance();
        // The theme is applied before setContentView so the inflated views use it.
        commonUtil.checkAndSetTheme(this);
        setContentView(R.layout.activity_g_c_main);
        Toolbar toolbar = findViewById(R.id.desk_toolbar);
        // When the theme already gives an action bar, the layout toolbar is hidden and the back
        // icon and title go on that bar. Otherwise the toolbar becomes the action bar, so the bar
        // is non-null from here on.
        if (getSupportActionBar() != null) {
            String title = ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.CHAT_WITH_US);
            ZDUtil.setActionBarIcon(R.drawable.zd_baseline_arrow_back_24, getSupportActionBar(), title);
            toolbar.setVisibility(View.GONE);
        } else {
            setSupportActionBar(toolbar);
        }
        // The bar's own title is hidden, and the label is shown in the helpcenter_title view
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        TextView title = findViewById(R.id.helpcenter_title);
        title.setText( ZDResourceUtil.renderLabel(ZDResourceUtil.ZDResourceName.CHAT_WITH_US));
        final FragmentManager fragmentManager = getSupportFragmentManager();
        ChatWindowFragment chatWindowFragment;
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After recreation the FragmentManager restores the fragment tagged "chat". A new one is
        // created only when none exists; otherwise the existing one is shown.
        if (fragmentManager.findFragmentByTag("chat") == null) {
            chatWindowFragment = ZDPortalLiveChat.getChatFragment();
            fragmentTransaction.replace(R.id.placeholder, chatWindowFragment, "chat");
        } else {
            fragmentTransaction.show((ChatWindowFragment) fragmentManager.findFragmentByTag("chat"));
        }
        fragmentTransaction.commit();
    }
}
