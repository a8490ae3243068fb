/*
 * Lists the archived notifications in a RecyclerView and opens the one that is tapped. The list is
 * read from NotificationArchiveStore into the entries field on every onResume and after Clear.
 * Each read gets a fresh adapter that reads that same field. A tap builds an intent whose target
 * depends on whether a login response is stored, copies the entry's saved extras into it and
 * closes this screen.
 */
package com.welraro.groundsman.notification;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welraro.groundsman.R;
import com.welraro.groundsman.dashboard.view.DashboardActivity;
import com.welraro.groundsman.login.view.LoginActivity;
import com.welraro.groundsman.shared_pref.PreferenceHelper;

import java.util.List;
import java.util.Map;

/**
 * The notifications the app has posted (NotificationArchiveStore), newest first, opened from the
 * bell on the home screen. Tapping one opens DashboardActivity with the extras its push carried,
 * so it lands on the same screen as tapping the notification itself; Clear empties the list.
 */
public class NotificationArchiveActivity extends AppCompatActivity {

    /**
     * The layout manager is set once in onCreate; the adapter is replaced on each showEntries.
     */
    private RecyclerView recyclerView;
    private TextView noData;
    /**
     * Shared with NotificationAdapter, which reads it for binding and counting; it is replaced as
     * a whole rather than changed in place.
     */
    private List<NotificationArchiveStore.Entry> entries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_archive);
        ImageView backBtn = findViewById(R.id.backBtn);
        TextView clear = findViewById(R.id.clear_notifications);
        recyclerView = findViewById(R.id.notification_recycler);
        noData = findViewById(R.id.no_data);
        backBtn.setVisibility(View.VISIBLE);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes this screen and returns to whatever was below it.
                finish();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // After clearing, showEntries reads back an empty list, so the no_data text
                // appears.
                NotificationArchiveStore.clear(NotificationArchiveActivity.this);
                showEntries();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading in onResume picks up pushes that were archived while this screen was in the
        // background.
        showEntries();
    }

    private void showEntries() {
        entries = NotificationArchiveStore.read(this);
        // The entries field is assigned first because the new adapter reads it; setting a new
        // adapter redraws the whole list.
        recyclerView.setAdapter(new NotificationAdapter());
        // No_data is shown only when the list is empty, e.g. right after Clear.
        noData.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Same target as the push's own intent: the dashboard when signed in, else the login screen.
     */
    private void open(NotificationArchiveStore.Entry entry) {
        Intent intent;
        // A stored login response decides the target, so a signed-out user lands on login with the
        // push extras still attached.
        if (PreferenceHelper.getLoginResponse(this) != null) {
            intent = new Intent(this, DashboardActivity.class);
        } else {
            intent = new Intent(this, LoginActivity.class);
        }
        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of the target
        // in the task instead of stacking a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Bundle bundle = new Bundle();
        // Every saved extra is copied back as a string under its original key, the same keys
        // appendPush wrote.
        for (Map.Entry<String, String> extra : entry.extras.entrySet()) {
            bundle.putString(extra.getKey(), extra.getValue());
        }
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing means Back from the opened screen does not return to this list.
        finish();
    }

    private class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.notification_archive_row, parent, false);
            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final NotificationArchiveStore.Entry entry = entries.get(position);
            // An empty title falls back to the type, e.g. title "" with type "X" shows "X".
            holder.title.setText(!TextUtils.isEmpty(entry.title) ? entry.title : entry.type);
            holder.message.setText(entry.message);
            // The message line is hidden when the message is empty, so rows without one take no
            // extra space.
            holder.message.setVisibility(TextUtils.isEmpty(entry.message) ? View.GONE : View.VISIBLE);
            // A time of 0 or less shows nothing; otherwise it shows relative text such as "5
            // minutes ago".
            holder.time.setText(entry.time > 0 ? DateUtils.getRelativeTimeSpanString(entry.time) : "");
            // Holders are recycled, so the listener is set on every bind to capture the entry now
            // at this position.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    open(entry);
                }
            });
        }

        @Override
        public int getItemCount() {
            // read always returns a list and showEntries assigns it before creating the adapter,
            // so entries is never null here.
            return entries.size();
        }

        /**
         * Looks up the three row views once per inflated row rather than on every bind.
         */
        class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView message;
            final TextView time;

            Holder(View itemView) {
                super(itemView);
                title = itemView.findViewById(R.id.notification_title);
                message = itemView.findViewById(R.id.notification_message);
                time = itemView.findViewById(R.id.notification_time);
            }
        }
    }
}
