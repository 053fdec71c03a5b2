/*
 * Shows a paged list of friend messages fetched through ProtocolClient, saves each page through
 * MessageDao, and handles the protocol results for deleting one message, clearing all, adding a
 * friend and inviting a member. onCreate sets up the list, the pull-to-refresh layout and the
 * load-more footer, then requests the first page. Each request sets mode, so handleProtocolResult
 * knows whether to replace the list or append to it. messages is the one list shared by the
 * adapter, the paging cursor lastMessageId and the delete handler, and clickedPosition,
 * selectedMessage and member must be set before the results that read them arrive.
 */
package com.minofen.papa.activity;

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

import com.minofen.appbasemodule.Logger;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.R;
import com.minofen.papa.adapter.MessageListAdapter;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.db.GroupDao;
import com.minofen.papa.db.MemberDao;
import com.minofen.papa.db.MessageDao;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.protocol.bean.FriendMessage;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.Messages;
import com.minofen.papa.swiperefreshlayout.MRefreshLayout;
import com.minofen.papa.swiperefreshlayout.SwipeMenuListView;
import com.minofen.papa.util.ConfirmDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageCenterActivity extends ZAActivityBase {

    private LinearLayout emptyLayout;
    /**
     * Backing list for the adapter: a refresh result replaces its contents, a load result appends,
     * and a delete result removes the entry at clickedPosition, so its order matches the rows on
     * screen.
     */
    List<FriendMessage> messages;
    /**
     * Index into messages of the row whose delete result is awaited; it must still point at that
     * row when result 150 arrives, because the handler reads it twice.
     */
    public int clickedPosition;
    private SwipeMenuListView listView;
    private View footerView;
    private MRefreshLayout refreshLayout;
    TextView loadMoreText;
    ProgressBar loadProgressBar;
    private ActionBarPanel leftPanel;
    private ActionBarPanel rightPanel;
    private MessageListAdapter adapter;
    MessageDao messageDao;
    /**
     * The message whose sender becomes a new member when result 140 succeeds, so it must be
     * non-null by then.
     */
    FriendMessage selectedMessage;
    ConfirmDialog expiredDialog;
    ConfirmDialog clearDialog;

    /**
     * Its refresh() is called on a successful 140 result, so it must be assigned before that
     * result arrives.
     */
    FriendListUpdater friendListUpdater;
    //当前列表中，最下面一项的id
    String lastMessageId = "";
    private ArrayList<Map<String, Object>> items = new ArrayList<Map<String, Object>>();

    /**
     * Created empty in updateNoNetView; whatever it holds on back press is passed to
     * updateMessageStates.
     */
    Map<String, String> params;

    /**
     * showNoNetView sets mode to refreshMode and loadMoreMessages sets it to loadMode, and the
     * result handling branches on it; only one mode is kept, so each result is read according to
     * the request made last.
     */
    private int refreshMode = 1;
    private int loadMode = 2;
    private int mode = refreshMode;

    /**
     * Read on a successful 138 result to build the invited member and to address the SMS, so it
     * must be set before then.
     */
    Member member;
    boolean pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Network checking is turned off before the base onCreate runs, and the layout is set
        // before updateNoNetView, whose findViewById lookups need the inflated views.
        setCheckNetwork(false);
        super.onCreate(savedInstanceState);
        setShowNoNetView(true);
        setContentView(R.layout.activity_message_center);
        setActionBarTitle("消息中心");

        //左边的模块
        leftPanel = new ActionBarPanel(this,
                ActionBarPanel.PanelType.LEFT);

        leftPanel.addPanelItem(getResources().getDrawable(R.mipmap.back_arrow),
                null);

        //右边的模块
        rightPanel = new ActionBarPanel(this,
                ActionBarPanel.PanelType.RIGHT);
        rightPanel.addPanelItem(null,"清空");

        setActionBarPanel(leftPanel, rightPanel, new MessageCenterActionListener(this));

        //初始化
        updateNoNetView();
        updateNoGpsView();
    }

    final void registerReceivers() {
        // Builds and shows a confirm dialog for clearing all messages; what happens on confirm is
        // left to ClearConfirmListener.
        clearDialog = new ConfirmDialog(this, new ClearConfirmListener(this));
        clearDialog.showConfirmDialog("温馨提示", "您确定清空全部消息吗？", "清空", "取消");
    }

    private void updateNoNetView(){
        // Creates the shared list, params and DAO, then wires the refresh layout, the swipe-menu
        // list and its footer; the footer is added here, before hideNoNetView first sets an
        // adapter.
        messages = new ArrayList<FriendMessage>();
        params = new HashMap<String, String>();
        messageDao = MessageDao.getInstance(this);
        refreshLayout = (MRefreshLayout) findViewById(R.id.swipe_container);
        emptyLayout = (LinearLayout) findViewById(R.id.no_message_layout);
        refreshLayout.setColorSchemeResources(R.color.google_blue,
                R.color.google_green, R.color.google_red, R.color.google_yellow);
        refreshLayout.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setOnLoadListener(new LoadListener(this));
        listView = (SwipeMenuListView)findViewById(R.id.listView);
        listView.setSwipeRefreshLayout(refreshLayout);
        footerView = getLayoutInflater().inflate(R.layout.listview_footer, null);
        loadMoreText = (TextView)footerView.findViewById(R.id.text_more);
        loadProgressBar = (ProgressBar)footerView.findViewById(R.id.load_progress_bar);
        loadMoreText.setOnClickListener(new LoadMoreClickListener(this));
        listView.addFooterView(footerView);
        MessageMenuCreator creator = new MessageMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new MessageMenuItemClickListener(this));
        listView.setOnScrollListener(new ScrollListener(this));
        refreshLayout.setChildView(listView);
    }

    private void updateNoGpsView(){
        // Sends the first page request and shows the progress dialog, which the result handler
        // dismisses in each branch.
        showNoNetView();
        showProgressDialog();
    }

    /**
     * 刷新界面
     */
    final void showNoNetView(){
        // Setting mode before the request makes its result replace the list; unlike
        // loadMoreMessages, no message id is set.
        mode = refreshMode;
        Messages messagesProtocol = new Messages();
        // This page size must match the "20" parsed in handleProtocolResult, where a shorter page
        // hides the load-more text.
        messagesProtocol.setPageSize("20");
        ProtocolClient.getInstance().getMessages(protocolManager,messagesProtocol);
    }

    /**
     * 上拉加载界面 传入lastMessageId
     * @param messageId
     */
    private void loadMoreMessages(String messageId){
        // An empty messageId leaves the id unset, so the request body then matches a refresh, but
        // its result is still appended because mode is loadMode.
        mode = loadMode;
        Messages messagesProtocol = new Messages();
        messagesProtocol.setPageSize("20");
        if(!TextUtils.isEmpty(messageId)){
            messagesProtocol.setMessageId(messageId);
        }
        ProtocolClient.getInstance().getMessages(protocolManager, messagesProtocol);
        showProgressDialog();
    }

    @Override
    public boolean handleProtocolResult(int messageId, int result, String desc, Object data) {

        switch (messageId) {
            case 149: {

                if (result == 0) {
                    // A success with null data skips hideNoNetView, so the refresh and load
                    // indicators are left unchanged and only the dialog is dismissed.
                    if (data != null) {
                        Messages messagesResult = (Messages)data;
                        List<FriendMessage> newMessages = messagesResult.getMessages();
                        if(mode == refreshMode){
                            // An empty refresh hides the list and shows the empty layout, and
                            // leaves messages and lastMessageId as they were.
                            if(newMessages.size() == 0){
                                refreshLayout.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                            }else {
                                refreshLayout.setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                messages.clear();
                                messages.addAll(newMessages);
                                saveMessages(newMessages);
                                // Example: a page of 12 is under 20, so the load-more text is
                                // hidden; a full page of 20 keeps it visible because more may
                                // follow.
                                if(newMessages.size() < Integer.parseInt("20")){
                                    loadMoreText.setVisibility(View.GONE);
                                }else {
                                    loadMoreText.setVisibility(View.VISIBLE);
                                }
                                // The id of the last item becomes the cursor passed to the next
                                // load-more request.
                                lastMessageId = messages.get(messages.size() - 1).getMessageId();
                            }
                        }else if(mode == loadMode){
                            // An empty load page leaves messages and the cursor unchanged and only
                            // tells the user.
                            if(newMessages.size() ==0){
                                loadMoreText.setVisibility(View.GONE);
                                showToast("没有更多数据...");
                            }else {
                                messages.addAll(newMessages);
                                saveMessages(newMessages);
                                if(newMessages.size() < Integer.parseInt("20")){
                                    loadMoreText.setVisibility(View.GONE);
                                }else {
                                    loadMoreText.setVisibility(View.VISIBLE);
                                }
                                lastMessageId = messages.get(messages.size() - 1).getMessageId();
                            }
                        }
                        hideNoNetView();
                    }
                } else {
                    hideNoNetView();
                    showToast(desc);
                }
                dismissProgressDialog();
                return true;
            }

            case 140: {
                if(result == 0){
                    // Builds a member from the selected message's sender with status "1", adds it
                    // to FriendListActivity's static list and the database, records the group,
                    // sets the static refreshMode to 2 and marks the message's invitation status
                    // "2".
                    Member me = new Member();
                    me.setMobile(selectedMessage.getSenderMobile());
                    me.setGroupId(selectedMessage.getGroupId());
                    me.setMemberName(selectedMessage.getSender());
                    me.setUserId(selectedMessage.getSenderId());
                    me.setStatus("1");
                    FriendListActivity.members.add(me);
                    MemberDao.getInstance(this).insertMember(me);
                    GroupDao.getInstance(this).addGroup(selectedMessage.getGroupId());
                    FriendListActivity.refreshMode = 2;
                    showToast("添加成功");
                    selectedMessage.setInvitationStatus("2");
                    friendListUpdater.refresh();
                }else {
                    showToast(desc);
                }
                dismissProgressDialog();
                return true;
            }

            case 150: {
                if(result == 0){
                    // The database row is deleted before the list entry is removed because both
                    // steps read messages.get(clickedPosition); in the other order the
                    // neighbouring message would be deleted.
                    Logger.d("current click item position is = " + clickedPosition);
                    //数据库中删除本条消息
                    messageDao.deleteMessage(messages.get(clickedPosition).getMessageId());
                    //在list中删除本条消息
                    messages.remove(clickedPosition);
                    // After the removal the cursor moves to the new last item, or is reset to ""
                    // when the list is empty; for example, deleting one of 10 leaves 9, which
                    // hides the load-more text.
                    if(messages.size() == 0) {
                        lastMessageId = "";
                    }else {
                        if (messages.size() < 10){
                            loadMoreText.setVisibility(View.GONE);
                        }
                        lastMessageId = messages.get(messages.size() - 1).getMessageId();
                    }
                    adapter.setData(messages);
                    adapter.notifyDataSetChanged();
                }else {
                    showToast(desc);
                }
                dismissProgressDialog();
                return true;
            }

            case 151: {
                if(result == 0){
                    // Resets the cursor, the list and the database together, then shows the empty
                    // layout just as an empty refresh does.
                    lastMessageId = "";
                    messages.clear();
                    messageDao.deleteAllMessages();
                    adapter.setData(messages);
                    adapter.notifyDataSetChanged();
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }else {
                    showToast(desc);
                }
                dismissProgressDialog();
                return true;
            }

            case 138: {
                if (result == 0) {
                    if (data != null) {
                        // Creates a member with status "0" from the stored member's mobile and
                        // name and the returned group id, saves it, has BaseApplication refresh
                        // its data, then opens the SMS composer for the same mobile.
                        Group group = (Group) data;
                        Member me = new Member();
                        me.setMobile(member.getMobile());
                        me.setMemberName(member.getMemberName());
                        me.setGroupId(group.getGroupId());
                        me.setStatus("0");
                        FriendListActivity.members.add(me);
                        MemberDao.getInstance(this).insertMember(me);
                        FriendListActivity.refreshMode = 2;
                        showToast("邀请成功");

                        BaseApplication.getInstance().refreshData();

                        sendSms(member.getMobile());
                    }
                } else {
                    showToast(desc);
                }
                dismissProgressDialog();
                return true;
            }
            default:
                break;
        }
        return false;
    }

    @SuppressWarnings("deprecation")
    private void hideNoNetView() {
        if(adapter==null) {
            adapter = new MessageListAdapter(this, messages, new MessageActionListener(this));
            listView.setAdapter(adapter);
        } else {
            if(mode == refreshMode) {
                refreshLayout.setRefreshing(false);
                adapter.setData(messages);
                adapter.notifyDataSetChanged();
            }else if(mode == loadMode){
                refreshLayout.setLoading(false);
                loadMoreText.setVisibility(View.VISIBLE);
                loadProgressBar.setVisibility(View.GONE);
                adapter.setData(messages);
                adapter.notifyDataSetChanged();
            }
        }
    }

    private int toPx(int value) {
        // Converts dp to pixels with the display density; for example, 40 dp at density 2.0 gives
        // 80 px, and fractions are truncated toward zero.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private void showExpiredDialog(FriendMessage friendMessage){
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated taps do not stack dialogs.
        if(expiredDialog == null || !expiredDialog.isShowing()){
            expiredDialog = new ConfirmDialog(this, new AddFriendDialogListener(this,friendMessage));
            expiredDialog.showConfirmDialog("温馨提示", "朋友请求已过期，请主动添加对方", "添加", "取消");
        }
    }

    private void saveMessages(List<FriendMessage> orginMessages){
        // Writes the page through the DAO, then calls SaveMessagesTask.run() directly, so that
        // work runs on the calling thread.
        messageDao.saveMessages(orginMessages);
        new SaveMessagesTask(this, orginMessages).run();
    }

    @Override
    public void onBackPressed() {
        // Message states are written from params before the activity finishes; leaving by any path
        // other than back skips this write.
        messageDao.updateMessageStates(params);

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

    /**
     * 发短信
     */
    public void sendSms(String num){
        // An smsto: URI with ACTION_SENDTO opens a messaging app addressed to num, with the invite
        // text and share URL joined as the body; if no app can handle it, the failure is only
        // logged.
        Uri smsToUri = Uri.parse("smsto:"+ num);
        Intent intent = new Intent( android.content.Intent.ACTION_SENDTO, smsToUri );
        intent.putExtra("sms_body",this.getResources().getString(R.string.add_friend_sms) +
                this.getResources().getString(R.string.add_friend_share_url));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.d("no activity can send sms: " + e.getMessage());
        }
    }

}
