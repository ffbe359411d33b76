/*
 * Shows a conversation between the saved user and the receiver named in the launching intent, and
 * sends new messages. When online, init fetches messages at once and then every 2000 ms through a
 * self-reposting Handler runnable that onDestroy removes. getMessages merges received and sent
 * messages into alMsg, sorts them by creation time and redraws the list. It scrolls to the end
 * only while the user is already at the bottom, as tracked by the scroll listener through
 * showLastItem. The send button posts the typed text and refreshes on success; failures appear as
 * toasts or as snackbars whose action retries or opens MainActivity.
 */
package com.jalvono.blooddonate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.adapters.ChatAdapter;
import com.jalvono.blooddonate.models.chat.ChatModel;
import com.jalvono.blooddonate.models.chat.ReceiveMessage;
import com.jalvono.blooddonate.prefrences.PrefEntity;
import com.jalvono.blooddonate.prefrences.PreferencesUtils;
import com.jalvono.blooddonate.retrofit.BlessBloodWebservice;
import com.jalvono.blooddonate.retrofit.RestClient;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivity extends BaseActivity {

    @Bind(R.id.tv_label)
    TextView tvLabel;
    @Bind(R.id.img_city)
    ImageView imgCity;
    @Bind(R.id.img_msg)
    ImageView imgMsg;
    @Bind(R.id.img_call)
    ImageView imgCall;
    @Bind(R.id.img_chat)
    ImageView imgChat;
    @Bind(R.id.img_done)
    ImageView imgDone;
    @Bind(R.id.tb_toolbar)
    Toolbar tbToolbar;

    @Bind(R.id.lst_chat)
    ListView lstChat;
    @Bind(R.id.et_type_msg)
    EditText etTypeMsg;
    @Bind(R.id.btn_send)
    Button btnSend;

    /**
     * Backing list given to chatAdapter in init; getMessages clears and refills this same object.
     */
    ArrayList<ReceiveMessage> alMsg = new ArrayList<>();
    ChatAdapter chatAdapter;
    /**
     * Set from the launching intent's extras in init; it stays null when the extra is absent.
     */
    public String userIdOfReceiver;
    public String name;
    PreferencesUtils utils = new PreferencesUtils();

    /**
     * Sender id read from preferences in init and sent with every send and receive request.
     */
    private String userId;
    /**
     * Runs the polling started in init; null when it was not started.
     */
    private Handler pollHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        // Stops the polling, which would otherwise keep the closed screen alive.
        if (pollHandler != null) {
            pollHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Initialization of views
     */
    private void init() {
        userId = utils.getPreferenceString(this, PrefEntity.USER_ID);

        Intent intent = getIntent();
        if (intent != null){
            userIdOfReceiver = intent.getStringExtra("userIdOfReceiver");
            name = intent.getStringExtra("userName");
        }

        setSupportActionBar(tbToolbar);
        tvLabel.setText(name);
        // getSupportActionBar returns the toolbar only because setSupportActionBar ran just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        imgCall.setVisibility(View.GONE);
        imgChat.setVisibility(View.GONE);
        imgCity.setVisibility(View.GONE);
        imgDone.setVisibility(View.GONE);
        imgMsg.setVisibility(View.GONE);

        chatAdapter= new ChatAdapter(ChatActivity.this, alMsg);
        lstChat.setAdapter(chatAdapter);

        // When offline at start, neither the polling nor the scroll listener is set up, so
        // showLastItem keeps its initial true and nothing refreshes until a successful send calls
        // getMessages.
        if (!isConnectingToInternet(this)) {
            Snackbar.make(etTypeMsg, "Please check your internet connection",Snackbar.LENGTH_LONG).show();
        } else {
            pollHandler = new Handler();
            // The first poll runs 2000 ms after the immediate fetch below. Each later poll comes
            // 2000 ms after the previous one enqueued its request, not after its response arrived.
            final int delay = 2000; //milliseconds

            getMessages();

            // poll for new messages periodically
            pollHandler.postDelayed(new Runnable(){
                public void run(){
                    getMessages();
                    // The runnable re-posts itself after each fetch, which keeps polling going
                    // until onDestroy removes it.
                    pollHandler.postDelayed(this, delay);
                }
            }, delay);

            lstChat.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }
                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // The last row counts as visible when no items lie past the visible window.
                    // Example: 20 items, 8 visible and first visible 12 gives 20 - 8 = 12 <= 12,
                    // so the flag is true; with first visible 5 it is false.
                    if (totalItemCount - visibleItemCount <= firstVisibleItem) {
                        showLastItem = true;
                    }else{
                        showLastItem = false;
                    }
                }
            });

        }
    }

    /**
     * True while the user is at the end of the list; getMessages jumps to the newest message only
     * when it is set, so a poll does not pull the reader away from older messages.
     */
    private boolean showLastItem = true;

    /**
     * Called to send message
     */
    private void sendMessage() {
        BlessBloodWebservice blessBloodWebservice = RestClient.getBlessBloodWebservice();
        // The text is read when the call is built, before enqueue, which lets btn_send_on_click
        // clear the box right after this returns.
        blessBloodWebservice.sendMessage("sendmessage", userId, userIdOfReceiver, etTypeMsg.getText().toString().trim()).enqueue(new Callback<ChatModel>() {
            @Override
            public void onResponse(Call<ChatModel> call, Response<ChatModel> response) {
                if (!response.isSuccessful()) {
                    //Server returned an error
                    showToast(ChatActivity.this, response.message());
                } else {
                    if (response.body().getStatus() == 0) {
                        showToast(ChatActivity.this, response.body().getMessage());
                    } else {
                        // Refreshes at once so the sent message appears without waiting for the
                        // next poll.
                        getMessages();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatModel> call, Throwable t) {
                if (t instanceof ConnectException) {
                    showToast(ChatActivity.this, "There is no internet connection");
                } else {
                    showToast(ChatActivity.this, "Message has not been sent");
                }
            }
        });
    }

    /**
     * Called to get messages
     */
    private void getMessages() {
        BlessBloodWebservice blessBloodWebservice = RestClient.getBlessBloodWebservice();

        Log.e("userIdOfReceiver", "getMessages: "+userIdOfReceiver);
        Log.e("userId", "getMessages: "+userId);

        blessBloodWebservice.receiveMessage("receive_message", userId, userIdOfReceiver).enqueue(new Callback<ChatModel>() {
            @Override
            public void onResponse(Call<ChatModel> call, Response<ChatModel> response) {
                // A non-successful HTTP response changes nothing, and the next poll simply
                // requests again.
                if (response.isSuccessful()) {
                    // A status of 0 shows the server's message as a toast; since getMessages runs
                    // on every poll, the toast can recur every 2000 ms.
                    if (response.body().getStatus() == 0) {
                        showToast(ChatActivity.this, response.body().getMessage());
                    } else {
                        ChatModel chatModel = response.body();
                        List<ReceiveMessage> receiveMessages = chatModel.getChatResponse().getReceiveMessage();
                        List<ReceiveMessage> sentMessages = chatModel.getChatResponse().getSentMessage();
                        // The list is replaced only when at least one side has messages; if both
                        // are null or empty, the messages already shown stay.
                        if ((receiveMessages != null && !receiveMessages.isEmpty()) || (sentMessages != null && !sentMessages.isEmpty())) {
                            alMsg.clear();
                            if (receiveMessages != null) {
                                alMsg.addAll(receiveMessages);
                            }
                            if (sentMessages != null) {
                                alMsg.addAll(sentMessages);
                            }
                            // Both directions are interleaved by the compareTo of getCreatedat, so
                            // a received message created before a sent one sits above it whichever
                            // side it came from.
                            Collections.sort(alMsg, new Comparator<ReceiveMessage>() {
                                @Override
                                public int compare(ReceiveMessage firstMessage, ReceiveMessage secondMessage) {
                                    return firstMessage.getCreatedat().compareTo(secondMessage.getCreatedat());
                                }
                            });
                            chatAdapter.notifyDataSetChanged();
                            if (showLastItem) {
                                // Selecting the row at getCount() - 1 shows the newest message,
                                // and stack-from-bottom keeps short conversations anchored to the
                                // bottom.
                                lstChat.setSelection(lstChat.getCount() - 1);
                                lstChat.setStackFromBottom(true);
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ChatModel> call, Throwable t) {
                if (t instanceof ConnectException) {
                    // A connection failure offers Retry, which fetches again. Any other failure
                    // offers Ok, which opens MainActivity.
                    showSnackBar(btnSend, "Something went wrong", "Retry");
                } else {
                    showSnackBar(btnSend, "Something went wrong", "Ok");
                }
            }
        });
    }

    /**
     * Sends the typed message if a profile exists
     */
    @OnClick(R.id.btn_send)
    public void btn_send_on_click() {
        if (!isConnectingToInternet(this)) {
            showToast(this, "Please check your internet connection");
        } else {
            PreferencesUtils preferencesUtils = new PreferencesUtils();
            // The id is read again here rather than taken from the field; a null value is treated
            // as no profile, so the Ok snackbar leads to MainActivity instead of sending.
            String userId = preferencesUtils.getPreferenceString(this, PrefEntity.USER_ID);
            if (userId != null) {
                // A blank or whitespace-only message is dropped without feedback.
                if (!etTypeMsg.getText().toString().trim().isEmpty()) {
                    sendMessage();
                    // Clearing must come after sendMessage, which has already read the text into
                    // its request.
                    etTypeMsg.setText("");
                    // Jumps to the end at once; the new message itself appears only when the
                    // refresh after a successful send completes.
                    lstChat.setSelection(lstChat.getCount() - 1);
                    lstChat.setStackFromBottom(true);
                }
                //send message to other user
            } else {
                //show alert to create profile
                showSnackBar(btnSend, "Please create profile", "Ok");
            }
        }
    }

    /**
     * Action to be performed when the home button is pressed
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow finishes the activity, and every item, home included, is still passed to
        // super afterwards.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * snack bar to show error messges
     */
    public void showSnackBar(View view, String msg, String btnName) {
        // btnName must not be null because equals is called on it; the shown callers pass only
        // "Retry" or "Ok".
        Snackbar snackbar = Snackbar.make(view, msg, Snackbar.LENGTH_LONG);

        // btnName chooses the action. "Retry" fetches the messages again, "Ok" opens MainActivity,
        // and any other value shows no action.
        if (btnName.equals("Retry")) {
            snackbar.setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // When the device is still offline, the Retry action shows another
                            // Retry snackbar instead of fetching.
                            if (isConnectingToInternet(ChatActivity.this)) {
                                getMessages();
                            } else {
                                showSnackBar(btnSend, "No internet connection!", "Retry");
                            }
                        }
                    }
            );
        }

        if (btnName.equals("Ok")){
            snackbar.setAction("Ok", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // MainActivity is started on top of this screen, which is not
                            // finished.
                            startActivity(new Intent(ChatActivity.this, MainActivity.class));
                        }
                    }
            );
        }

        snackbar.setActionTextColor(getResources().getColor(R.color.snack_bar_msg));
        View sbView = snackbar.getView();
        // The message text is recoloured by looking up the support design library's own
        // snackbar_text id.
        TextView textView = sbView.findViewById(android.support.design.R.id.snackbar_text);
        textView.setTextColor(getResources().getColor(R.color.retry));
        snackbar.show();
    }
}
