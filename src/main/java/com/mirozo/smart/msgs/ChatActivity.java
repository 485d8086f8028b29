/*
 * Runs a scripted study dialogue shown as a chat list. Bot lines come from the
 * scene_study_messages array and are picked by advanceStudy as it moves studyState on; the user
 * answers with buttons A, B and C or by sending a number, each posting a code to studyThread's
 * handler. The bound DeviceService gets a command when a study round begins, and code 5 for that
 * round arrives through AckReceiver broadcasts or ResultHandler messages. Every exit path sets
 * result 19 and finishes.
 */
package com.mirozo.smart.msgs;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.mirozo.smart.R;
import com.mirozo.smart.custom.CustomDialog;
import com.mirozo.smart.custom.DialogBuilder;
import com.mirozo.smart.services.DeviceService;
import com.mirozo.smart.util.AppState;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatActivity extends Activity implements View.OnClickListener {

    private Button sendButton;
    private EditText inputEdit;
    ListView messageList;
    /**
     * The same list object is handed to ChatMessageAdapter, so appending here and calling
     * notifyDataSetChanged is how new rows reach the screen.
     */
    private List messages = new ArrayList();
    private ChatMessageAdapter chatAdapter;
    private Button aButton;
    private Button bButton;
    private Button cButton;
    private LinearLayout inputBar;
    private Context context;
    private StudyThread studyThread;
    private final int stepNone = -1;
    private final int stepA = 0;
    private final int stepB = 1;
    private final int stepC = 2;
    private final int stepD = 3;
    private final int stepE = 4;
    private final int stepF = 5;
    /**
     * Indices 0 to 6 are read (0 in onCreate, 1 to 6 in advanceStudy), so the array needs at least
     * seven entries.
     */
    private String[] sceneMessages;
    private String currentMessage;
    /**
     * Null until HeartBeatConnection's onServiceConnected sets it, and null again after
     * onServiceDisconnected.
     */
    DeviceService service;
    private ServiceConnection serviceConnection = new HeartBeatConnection(this);
    /**
     * Used both as the receiver's filter action and in AckReceiver's equality check, so the two
     * always match.
     */
    String action = "com.mirozo.smart.jiajiazhienng";
    /**
     * Registered in onCreate and unregistered in onDestroy; unregisterReceiver throws if the
     * receiver was never registered, so the pair must stay together.
     */
    private BroadcastReceiver receiver = new AckReceiver(this);
    private final int codeOne = 1;
    private final int codeTwo = 2;
    StudyState studyState = StudyState.STUDY_INTRODUCE;
    ScrollHandler scrollHandler;

    @SuppressWarnings("unused")
    public void head_xiaohei(View v) {
    }

    /**
     * The soft keyboard is hidden before the switch, for every click. Buttons A, B and C post
     * empty messages 1, 2 and 3; advanceStudy reads 1 as A and 2 as B.
     */
    public void onClick(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        switch (view.getId()) {
            case R.id.btn_send: {
                String content = inputEdit.getText().toString();
                // Empty text shows the failure toast and posts nothing; whitespace-only text is
                // not empty here, so it is added as a row and then fails parsing.
                if (content.length() > 0) {
                    ChatMessage newMessage = new ChatMessage();
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date curDate = new Date(System.currentTimeMillis());
                    String str = formatter.format(curDate);
                    newMessage.setSendTime(str);
                    newMessage.setUserName(getResources().getString(R.string.me));
                    // false selects the right-hand row layout in ChatMessageAdapter, marking this
                    // as the user's own line.
                    newMessage.setFromSelf(false);
                    newMessage.setContent(content);
                    messages.add(newMessage);
                    inputEdit.setText("");
                    chatAdapter.notifyDataSetChanged();
                    messageList.setSelection(messageList.getCount() - 1);

                    Message msg = new Message();
                    // 4 is the code the STUDY_INPUT_INTERVA step of advanceStudy waits for.
                    msg.what = 4;
                    // Text that is not a whole number that fits an int is not sent.
                    try {
                        msg.arg1 = Integer.parseInt(content.trim());
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, getResources().getString(R.string.send_fail), Toast.LENGTH_LONG).show();
                        // The row added above stays in the list; break leaves the switch, so
                        // neither itemWidth nor the handler is touched. Example: "12" sends arg1
                        // 12, " 7 " sends 7 after trimming, "7a" stops here.
                        break;
                    }
                    // The number is also stored globally in AppState before the message is posted;
                    // onCreate resets it to 0.
                    AppState.itemWidth = msg.arg1;
                    studyThread.getHandler().sendMessage(msg);
                } else {
                    Toast.makeText(context, getResources().getString(R.string.send_fail), Toast.LENGTH_LONG).show();
                }
                break;
            }
            case R.id.btn_a: {
                studyThread.getHandler().sendEmptyMessage(1);
                break;
            }
            case R.id.btn_b: {
                studyThread.getHandler().sendEmptyMessage(2);
                break;
            }
            case R.id.btn_c: {
                studyThread.getHandler().sendEmptyMessage(3);
                break;
            }
        }
    }

    /**
     * Builds the view and the opening bot row, starts the study thread, publishes the result
     * handler, registers the ack receiver and binds the device service. chatAdapter must exist
     * before advanceStudy runs, since addWelcomeMessage calls notifyDataSetChanged on it.
     */
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.chatting_main);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        scrollHandler = new ScrollHandler(this);
        context = this;
        inputBar = (LinearLayout) this.findViewById(R.id.ll_fasong);
        messageList = (ListView) this.findViewById(R.id.listview);
        sendButton = (Button) this.findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        aButton = (Button) this.findViewById(R.id.btn_a);
        aButton.setOnClickListener(this);
        bButton = (Button) this.findViewById(R.id.btn_b);
        bButton.setOnClickListener(this);
        cButton = (Button) this.findViewById(R.id.btn_c);
        cButton.setOnClickListener(this);
        inputEdit = (EditText) this.findViewById(R.id.et_sendmessage);
        inputEdit.setOnTouchListener(new InputTouchListener(this));
        sceneMessages = getResources().getStringArray(R.array.scene_study_messages);
        currentMessage = sceneMessages[0];
        ChatMessage message = new ChatMessage();
        message.setUserName(getResources().getString(R.string.smart_home));
        message.setFromSelf(true);
        message.setContent(currentMessage);
        message.setSendTime((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
        messages.add(message);
        chatAdapter = new ChatMessageAdapter(this, messages);
        messageList.setAdapter(chatAdapter);
        messageList.setSelection(messageList.getCount() - 1);
        // In STUDY_INTRODUCE the code is ignored: this call moves to STUDY_FIRST_TIP and appends
        // sceneMessages[1] after the opening row.
        advanceStudy(stepNone);

        ImageView backImg = (ImageView) findViewById(R.id.image_header_back);
        backImg.setOnClickListener(new HeaderBackListener(this));

        studyThread = new StudyThread(this, "Thread A");
        new Thread(studyThread).start();

        // handler is a field initialiser, so it already exists here; publishing it lets code
        // outside this class post messages 1 and 2 to ResultHandler.
        AppState.handler = handler;
        AppState.itemWidth = 0;
        IntentFilter filter = new IntentFilter();
        filter.addAction(action);
        registerReceiver(receiver, filter);
        // The intent is limited to this app's package; BIND_AUTO_CREATE creates the service if
        // needed, and service stays null until the connection callback runs.
        bindService(new Intent("com.mirozo.smart.services.HeartBeatService").setPackage(getPackageName()), serviceConnection, BIND_AUTO_CREATE);
    }

    /**
     * Appends currentMessage as a bot row (fromSelf true, left layout) stamped with the current
     * time, then scrolls to it; callers set currentMessage first.
     */
    private void addWelcomeMessage() {
        ChatMessage message = new ChatMessage();
        message.setUserName(getResources().getString(R.string.smart_home));
        message.setFromSelf(true);
        message.setContent(currentMessage);
        message.setSendTime((new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")).format(new Date()));
        messages.add(message);
        chatAdapter.notifyDataSetChanged();
        messageList.setSelection(messageList.getCount() - 1);
    }

    /**
     * Same as addWelcomeMessage but for a user row (right layout) with the given text, such as "A"
     * or "B" for a button answer.
     */
    private void addUserMessage(String content) {
        ChatMessage newMessage = new ChatMessage();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);
        newMessage.setSendTime(str);
        newMessage.setUserName(getResources().getString(R.string.me));
        newMessage.setFromSelf(false);
        newMessage.setContent(content);
        messages.add(newMessage);
        chatAdapter.notifyDataSetChanged();
        messageList.setSelection(messageList.getCount() - 1);
    }

    // Moves the study dialogue one step on; some steps chain straight into the next state.
    public final void advanceStudy(int code) {
        switch (studyState) {
            case STUDY_INTRODUCE:
                studyState = StudyState.STUDY_FIRST_TIP;
                currentMessage = sceneMessages[1];
                addWelcomeMessage();
                break;
            case STUDY_FIRST_TIP:
                // service is null until the connection callback fires, so an A answered before
                // then is not taken.
                if (code == 1 && service != null) {
                    studyState = StudyState.STUDY_TIP;
                    addUserMessage("A");
                    currentMessage = sceneMessages[2];
                    addWelcomeMessage();
                    // The device command follows the prompt; STUDY_TIP then waits for code 5 from
                    // AckReceiver (ack 1 or 2) or ResultHandler (what 1).
                    service.sendCommand((byte) -79, (byte) 0);
                } else if (code == 2) {
                    addUserMessage("B");
                    studyState = StudyState.STUDY_TERMINAL;
                    currentMessage = sceneMessages[6];
                    addWelcomeMessage();
                    // The state is already STUDY_TERMINAL, so this nested call lands in that
                    // branch and starts the delayed finish; the value 3 is not read there.
                    advanceStudy(3);
                }
                break;
            case STUDY_TIP:
                if (code == 5) {
                    studyState = StudyState.STUDY_SUCCESS_TIP;
                    currentMessage = sceneMessages[3];
                    addWelcomeMessage();
                    // With the state now STUDY_SUCCESS_TIP, the nested call moves straight on to
                    // STUDY_CONTINUE_TIP and shows sceneMessages[4], so one code 5 adds two bot
                    // rows.
                    advanceStudy(stepNone);
                }
                break;
            case STUDY_SUCCESS_TIP:
                studyState = StudyState.STUDY_CONTINUE_TIP;
                currentMessage = sceneMessages[4];
                addWelcomeMessage();
                break;
            case STUDY_CONTINUE_TIP:
                if (code == 1) {
                    addUserMessage("A");
                    studyState = StudyState.STUDY_INPUT_INTERVA;
                    currentMessage = sceneMessages[5];
                    addWelcomeMessage();
                } else if (code == 2) {
                    addUserMessage("B");
                    studyState = StudyState.STUDY_TERMINAL;
                    currentMessage = sceneMessages[6];
                    addWelcomeMessage();
                    advanceStudy(3);
                }
                break;
            case STUDY_INPUT_INTERVA:
                if (code == 4) {
                    // Loops back to STUDY_TIP, repeating the prompt and the device command for
                    // another round.
                    studyState = StudyState.STUDY_TIP;
                    currentMessage = sceneMessages[2];
                    addWelcomeMessage();
                    service.sendCommand((byte) -79, (byte) 0);
                }
                break;
            case STUDY_TERMINAL:
                // FinishDelayThread posts what 2 to handler after 450 ms and ResultHandler then
                // finishes with result 19; each call in this state starts another such thread.
                new FinishDelayThread(this).start();
                break;
        }
    }

    /**
     * Made with the no-argument Handler constructor while the activity is constructed, so its
     * messages run on that thread's looper.
     */
    public Handler handler = new ResultHandler(this);

    protected void onStop() {
        super.onStop();
    }

    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
        unbindService(serviceConnection);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes only the Home key; Back and every other key get the default handling.
        return keyCode == KeyEvent.KEYCODE_HOME || super.onKeyDown(keyCode, event);
    }

    /**
     * Id 1 is the exit confirmation opened by HeaderBackListener, id 2 the timeout notice opened
     * by AckReceiver on ack 23; any other id returns null.
     */
    public Dialog onCreateDialog(int id) {
        DialogBuilder builder = new DialogBuilder(this);
        CustomDialog dialog = null;
        switch (id) {
            case 1:
                builder.setTitle(getResources().getString(R.string.decode_common_tip))
                        .setMessage(getResources().getString(R.string.dialog_press_back));
                builder.setPositiveButton(getResources().getString(R.string.confirm), new ConfirmExitListener(this));
                builder.setNegativeButton(getResources().getString(R.string.cancle), new CancelListener(this));
                dialog = builder.create();
                break;
            case 2:
                builder.setTitle(getResources().getString(R.string.decode_common_tip))
                        .setMessage(getResources().getString(R.string.dialog_study_timeout));
                builder.setPositiveButton(getResources().getString(R.string.confirm), new TimeoutConfirmListener(this));
                dialog = builder.create();
                break;
        }
        return dialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
