/*
 * Shows the user's messages with pull-to-refresh, load-more paging, swipe-to-delete, clear-all,
 * and handling of friend invitations and safe-area links. requestMessages and requestMessagesAfter
 * send 20-item page requests and set loadMode; callBack dispatches each reply by command, replaces
 * or extends the shared messages list, persists it through MessageDao, keeps lastMessageId on the
 * last item, and hands off to refreshList to update the adapter. loadMode is shared state written
 * when a request is sent and read when its reply arrives. callBack also reads clickedPosition,
 * selectedMessage and friendMember, so these must be set before the matching reply comes in.
 * Several listener objects are built with this activity in their constructors.
 */
package com.minofen.papa.group.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.db.MemberDao;
import com.minofen.papa.db.MessageDao;
import com.minofen.papa.group.adapter.MessageAdapter;
import com.minofen.papa.event.MemberEvent;
import com.minofen.papa.group.safearea.activity.SafeAreaDetailActivity;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.FriendMessage;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.Messages;
import com.minofen.papa.protocol.bean.SafeArea;
import com.minofen.papa.protocol.bean.SafeAreas;
import com.minofen.papa.swiperefreshlayout.MRefreshLayout;
import com.minofen.papa.swiperefreshlayout.SwipeMenuListView;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.EventBusHelper;
import com.minofen.papa.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MessageCenterActivity extends ZAActivityBase {
    private ActionBarPanelAdapter leftPanel;
    private ActionBarPanelAdapter rightPanel;
    private SwipeMenuListView messageListView;
    private MessageAdapter messageAdapter;
    private MRefreshLayout refreshLayout;
    private View footerView;
    TextView loadMoreText;
    ProgressBar loadProgressBar;
    private LinearLayout emptyLayout;
    MessageDao messageDb;
    CDialog clearDialog;
    CDialog expiredDialog;
    /**
     * One list shared by callBack and the adapter; later pages are appended in the order the
     * server sends them.
     */
    List<FriendMessage> messages;
    /**
     * A set, so repeated ids collapse; it is handed to updateReadStatus on back press.
     */
    Set<String> messageIds;
    /**
     * Index into messages that the delete reply removes; it must still point at the same item when
     * the reply arrives.
     */
    public int clickedPosition;
    MessageHelper messageHelper;
    Member friendMember;
    boolean pendingFlag;
    FriendMessage selectedMessage;
    /**
     * Kept equal to the id of the last item in messages, or empty when there are none.
     */
    String lastMessageId = "";
    private ArrayList<Map<String, Object>> itemMaps = new ArrayList<Map<String, Object>>();
    /**
     * 1 means the next reply replaces the list, 2 means it is appended; the first load uses 1.
     */
    private int loadMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        setTitleText("消息中心");
        leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.back_arrow), null);
        rightPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.RIGHT);
        // This side has text only, with no drawable.
        rightPanel.addPanel(null, "清空");
        setActionBarPanel(leftPanel, rightPanel, new MessageCenterPanelListener(this));
        initViews();
        // Sends the first-page request; the loading dialog it shows is closed in callBack.
        loadData();
    }

    /**
     * 清空的对话框
     */
    final void showClearDialog() {
        // A fresh dialog is made on each call.
        clearDialog = new CDialog(this, new ClearMessagesDialogListener(this));
        clearDialog.showFourTextDialog("温馨提示", "您确定清空全部消息吗？", "取消", "清空");
    }

    private void initViews() {
        // Created before any request is sent, so callBack always finds them non-null.
        messages = new ArrayList<FriendMessage>();
        messageIds = new HashSet<String>();
        messageDb = MessageDao.getInstance(this);
        refreshLayout = (MRefreshLayout) findViewById(R.id.swipe_container);
        emptyLayout = (LinearLayout) findViewById(R.id.no_message_layout);
        // These are the colours the refresh spinner cycles through.
        refreshLayout.setColorSchemeResources(
                R.color.google_blue,
                R.color.google_green,
                R.color.google_red,
                R.color.google_yellow
        );
        refreshLayout.setOnRefreshListener(new MessageRefreshListener(this));

        refreshLayout.setOnLoadListener(new MessageLoadListener(this));

        messageListView = (SwipeMenuListView) findViewById(R.id.listView);
        // List and refresh layout are linked both ways, here and with setChildView below.
        messageListView.setSwipeRefreshLayout(refreshLayout);

        // init footer view
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        loadMoreText = (TextView) footerView.findViewById(R.id.text_more);
        loadProgressBar = (ProgressBar) footerView.findViewById(R.id.load_progress_bar);
        loadMoreText.setOnClickListener(new LoadMoreClickListener(this));
        messageListView.addFooterView(footerView);

        MessageMenuCreator creator = new MessageMenuCreator(MessageCenterActivity.this);
        messageListView.setMenuCreator(creator);
        messageListView.setOnMenuItemClickListener(new MessageMenuItemClickListener(MessageCenterActivity.this));
        messageListView.setOnScrollListener(new MessageScrollListener(MessageCenterActivity.this));
        refreshLayout.setChildView(messageListView);


    }

    private void loadData() {
        requestMessages();
        showProgressDialog();
    }

    final void requestMessages() {
        // Set before sending, so the reply is treated as a new first page.
        loadMode = 1;
        Messages request = new Messages();
        // Sent as a string; callBack compares page length with Integer.parseInt of the same text,
        // so both must change together.
        request.setPageSize("20");
        ApiRequestSender.getInstance().loadMessages(dataMgr, request);
    }

    final void requestMessagesAfter(String afterMessageId) {
        // For example, with lastMessageId "m40" the next 20 items are requested and appended.
        loadMode = 2;
        Messages request = new Messages();
        request.setPageSize("20");
        // With an empty id, no message id is set and the request looks like a first page, but the
        // reply is still appended.
        if (!TextUtils.isEmpty(afterMessageId)) {
            request.setMessageId(afterMessageId);
        }
        ApiRequestSender.getInstance().loadMessages(dataMgr, request);
        // Unlike requestMessages, this method shows the dialog itself.
        showProgressDialog();
    }

    @Override
    public boolean callBack(int command, int errorCode, String errorMsg, Object respObj) {
        boolean flag = true;
        switch (command) {
            case 0x0095:
                if (errorCode == 0) {
                    if (respObj != null) {
                        Messages response = ((Messages) respObj);
                        List<FriendMessage> items = response.getMessages();
                        if (loadMode == 1) {
                            if (items.size() == 0) {
                                refreshLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            } else {
                                refreshLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                messages.clear();
                                messages.addAll(items);
                                saveMessages(items);
                                // A short page means nothing is left; for example, 20 items keep
                                // the load-more text, while 13 hide it.
                                if (items.size() < Integer.parseInt("20")) {
                                    loadMoreText.setVisibility(View.GONE);
                                } else {
                                    loadMoreText.setVisibility(View.VISIBLE);
                                }
                                // Moves the cursor to the new last item.
                                lastMessageId = messages.get(messages.size() - 1).getMessageId();
                            }
                        } else if (loadMode == 2) {
                            // An empty later page keeps the list as it is and only hides
                            // load-more.
                            if (items.size() != 0) {
                                messages.addAll(items);
                                saveMessages(items);
                                if (items.size() < Integer.parseInt("20")) {
                                    loadMoreText.setVisibility(View.GONE);
                                } else {
                                    loadMoreText.setVisibility(View.VISIBLE);
                                }
                                lastMessageId = messages.get(messages.size() - 1).getMessageId();
                            } else {
                                loadMoreText.setVisibility(View.GONE);
                                showToast("没有更多数据...");
                            }

                        }
                        // Called for every successful reply; the first call creates the adapter.
                        refreshList();
                    }
                } else {
                    // Also called on error, so the refresh spinner or loading state still ends
                    // once the adapter exists.
                    refreshList();
                    showToast(errorMsg);
                }
                disMissProgressDialog();
                break;
            case 0x0097:
                if (errorCode == 0) {
                    // Clear-all resets the cursor, empties memory and the local store, and relies
                    // on the adapter made by an earlier refreshList.
                    lastMessageId = "";
                    messages.clear();
                    // 清空数据库的内容
                    messageDb.deleteAllMessages();
                    messageAdapter.setMessages(messages);
                    messageAdapter.notifyDataSetChanged();
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    showToast(errorMsg);
                }
                disMissProgressDialog();
                break;
            case 0x0096:
                if (errorCode == 0) {
                    LogUtil.info("current click item position is = " + clickedPosition);
                    // The database row is deleted by id before the list entry is removed, because
                    // removing first would shift clickedPosition onto another item.
                    messageDb.deleteMessage(messages.get(clickedPosition).getMessageId());
                    messages.remove(clickedPosition);
                    if (messages.size() == 0) {
                        lastMessageId = "";
                    } else {
                        if (messages.size() < 10) {
                            loadMoreText.setVisibility(View.GONE);
                        }
                        // The cursor moves to whatever item is now last.
                        lastMessageId = messages.get(messages.size() - 1).getMessageId();
                    }
                    // 更新数据源
                    messageAdapter.setMessages(messages);
                    messageAdapter.notifyDataSetChanged();
                } else {
                    showToast(errorMsg);
                }
                disMissProgressDialog();
                break;
            case 0x008a:
                if (errorCode == 0) {
                    if (respObj != null) {
                        Group group = (Group) respObj;
                        Member member = new Member();
                        // friendMember must be set before this reply arrives; name, picture and
                        // gender are copied from it, and the group id comes from the reply.
                        member.setMobile(friendMember.getMobile());
                        member.setMemberName(friendMember.getMemberName());
                        member.setGroupId(group.getGroupId());
                        member.setStatus("0");
                        member.setImageName(friendMember.getImageName());
                        member.setGender(friendMember.getGender());
                        MemberEvent memberEvent = new MemberEvent();
                        memberEvent.type = 1;
                        memberEvent.member = member;
                        EventBusHelper.getInstance().post(memberEvent);
                        // 更新到本地
                        MemberDao.getInstance(this).saveMember(member);
                        showToast("邀请成功");
                        BaseApplication.getInstance().refreshGroupData();
                        // Opened after saving, as in AddFriendActivity, so leaving the messaging
                        // app does not undo the invite.
                        sendInviteSms(friendMember.getMobile());
                        BaseApplication.getInstance().refreshGroupData();
                    }
                } else {
                    showToast(errorMsg);
                }
                disMissProgressDialog();
                break;
            case 0x008c:
                if (errorCode == 0) {
                    Member member = new Member();
                    // selectedMessage must be set before this reply; the new member is built from
                    // its sender fields.
                    member.setMobile(selectedMessage.getSenderMobile());
                    member.setGroupId(selectedMessage.getGroupId());
                    member.setMemberName(selectedMessage.getSender());
                    member.setUserId(selectedMessage.getSenderId());
                    member.setImageName(selectedMessage.getImageName());
                    member.setGender(selectedMessage.getGender());
                    member.setStatus("1");
                    MemberEvent memberEvent = new MemberEvent();
                    memberEvent.type = 1;
                    memberEvent.member = member;
                    EventBusHelper.getInstance().post(memberEvent);
                    // 更新到本地
                    MemberDao.getInstance(this).saveMember(member);
                    // The same invitation status is written to the database and to the in-memory
                    // message, so messageHelper.refresh can redraw without a reload.
                    MessageDao.getInstance(this).updateInvitationStatus(selectedMessage.getMessageId(), "2");
                    showToast("添加成功");
                    selectedMessage.setInvitationStatus("2");
                    messageHelper.refresh();
                    BaseApplication.getInstance().refreshGroupData();
                } else {
                    showToast(errorMsg);
                }
                disMissProgressDialog();
                break;
            case 0x00a6:
                if (errorCode == 0) {
                    if (respObj != null) {
                        SafeAreas response = ((SafeAreas) respObj);
                        List<SafeArea> items = response.getSafeAreas();
                        if (items != null && items.size() > 0) {
                            // Only the first safe area is opened, as the detail screen reads it: under
                            // "safeAreaDetials", from a message ("3": its member is the area's own).
                            SafeArea safeArea = items.get(0);
                            Intent intent = new Intent(this, SafeAreaDetailActivity.class);
                            intent.putExtra("safeAreaDetials", safeArea);
                            intent.putExtra("safeAreaDetialsFromType", "3");
                            MessageCenterActivity.this.startActivity(intent);
                        }
                    } else {
                        // A success reply with no body still shows errorMsg as a toast.
                        showToast(errorMsg);
                    }
                } else {
                    showToast(errorMsg);
                }
                // Every handled command dismisses the dialog on both success and error.
                disMissProgressDialog();
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }

    /**
     * The first call binds a new adapter to the shared list; later calls end the spinner in mode
     * 1, or the footer loading state in mode 2, and then push the list again.
     */
    private void refreshList() {
        if (messageAdapter == null) {
            messageAdapter = new MessageAdapter(this, messages, new MessageItemListener(this));
            messageListView.setAdapter(messageAdapter);
        } else if (loadMode == 1) {
            refreshLayout.setRefreshing(false);
            messageAdapter.setMessages(messages);
            messageAdapter.notifyDataSetChanged();
        } else if (loadMode == 2) {
            refreshLayout.setLoading(false);
            // In mode 2 this shows the load-more text again after callBack has set its visibility.
            loadMoreText.setVisibility(View.VISIBLE);
            loadProgressBar.setVisibility(View.GONE);
            messageAdapter.setMessages(messages);
            messageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scales by the screen density and truncates the result; for example, 10dp at density 1.5
     * gives 15.
     */
    private int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    final void showExpiredDialog(final FriendMessage messageInfo) {
        // A new dialog is made only if none exists or the last one is closed, so repeated taps do
        // not stack dialogs.
        if (expiredDialog == null || !expiredDialog.isDialogShowing()) {
            expiredDialog = new CDialog(MessageCenterActivity.this, new ExpiredRequestDialogListener(this, messageInfo));
            expiredDialog.showFourTextDialog("温馨提示", "朋友请求已过期，请主动添加对方", "取消", "添加");
        }
    }


    /**
     * The parameter hides the field, so the page just received is saved and passed on, not the
     * whole list.
     */
    private void saveMessages(final List<FriendMessage> messages) {
        messageDb.saveMessages(messages);
        Runnable r = new SaveMessagesRunnable(this, messages);
        // Called with run() directly, so the runnable executes on the calling thread before this
        // method returns.
        r.run();
    }

    @Override
    public void onBackPressed() {
        // Runs before super, so read status is written before the activity finishes; this happens
        // only on the system back key.
        messageDb.updateReadStatus(messageIds);
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public void sendInviteSms(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("smsto:" + phoneNumber));
        String message = this.getResources().getString(R.string.add_friend_sms) + this.getResources().getString(R.string.add_friend_share_url);
        intent.putExtra("sms_body", message);
        try {
            // If no messaging app is installed, the failure goes to LogUtil and the invite stays
            // saved.
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.info("no activity can send sms: " + e.getMessage());
        }
    }

}
