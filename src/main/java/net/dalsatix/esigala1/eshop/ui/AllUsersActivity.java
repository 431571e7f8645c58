/*
 * Lists every user as one text row. onCreate attaches an empty adapter and calls loadData.
 * loadData stops with a warning when there is no connection; otherwise it starts a GET_ALL_USERS
 * request carrying the logged-in username. The inner listener then either rebuilds the adapter's
 * rows or shows an error toast.
 */
package net.dalsatix.esigala1.eshop.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import net.dalsatix.esigala1.eshop.R;
import net.dalsatix.esigala1.eshop.model.User;
import net.dalsatix.esigala1.eshop.utils.MyConstants;
import net.dalsatix.esigala1.eshop.utils.MyEshopApi;
import net.dalsatix.esigala1.eshop.utils.MyUtils;

/**
 * The admin's list of the shop's users, fetched from get_all_users.php.
 */
public class AllUsersActivity extends AppCompatActivity {

    public static final String LOG_TAG = "DEBUGGING " + AllUsersActivity.class.getSimpleName();

    public ArrayAdapter<String> mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_users);

        // Each row is a single string shown in simple_list_item_1, so the adapter holds strings
        // rather than users.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.all_users_lv)).setAdapter(mAdapter);

        loadData();
    }

    private void loadData() {
        // Without a connection, the method shows the warning and returns without making a request,
        // so the list stays empty.
        if (!MyUtils.hasInternetConnection(this)) {
            MyUtils.messageShow(this, LOG_TAG,
                    getResources().getString(R.string.no_internet_connection_title),
                    getResources().getString(R.string.no_internet_connection_msg),
                    MyConstants.MSG_WARNING);
            return;
        }
        // Sends the username saved in shared settings along with the request.
        new MyEshopApi(new TaskCompleteListener_AllUsersActivity())
                .start(MyEshopApi.GET_ALL_USERS, MyUtils.readSharedSetting(LOG_TAG, this, MyConstants.PREF_LOGGED_USERNAME, MyConstants.PREF_DEFAULT_STRING_VALUE));
    }

    public class TaskCompleteListener_AllUsersActivity implements MyEshopApi.AsyncTaskCompleteListener<Object> {

        @Override
        public void onTaskComplete(Object result) {
            // Any result that is not a User[] counts as a failure: the toast is shown and the
            // current rows stay as they are.
            if (result instanceof User[]) {
                // Clearing first means a repeated answer replaces the rows instead of adding
                // duplicates.
                mAdapter.clear();
                for (User user : (User[]) result) {
                    // Each row has the form "username - first last - email".
                    mAdapter.add(user.getUsername() + " - " + user.getFname() + " " + user.getLname() + " - " + user.getEmail());
                }
            } else {
                Toast.makeText(AllUsersActivity.this, getString(R.string.retrieve_all_users_error), Toast.LENGTH_LONG).show();
            }
        }
    }
}
