package com.minofen.papa.main.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.InviteFriendListBean;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.gallery.CardGalleryHelper;

import java.util.List;

/**
 * Card gallery of invite messages. CardGalleryHelper is called for each card both when it is
 * created and when it is bound.
 */
public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.InviteViewHolder> {

    private List<InviteFriendListBean.MessagesBean> messages;
    private CardGalleryHelper transformer = new CardGalleryHelper();
    private Context context;
    private InviteActionListener listener;

    public InviteAdapter(Context context, List<InviteFriendListBean.MessagesBean> messages,InviteActionListener listener) {
        this.messages = messages;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(InviteViewHolder holder, int position) {
        // The helper gets the position and total count on every bind, before any content is set.
        transformer.onBindView(holder.container, position, getItemCount());
        // A gender equal to "男" passes pp_male to the image builder. Any other value, null
        // included, passes pp_female. TextUtils.equals accepts null.
        if (TextUtils.equals("男",messages.get(position).getGender())){
            com.bumptech.glide.DrawableTypeRequest<String> builder = Glide.with(context).load(UrlUtils.getAvatarUrl(messages.get(position).getSenderId(), messages.get(position).getImageName()));
            builder.error(R.drawable.pp_male);
            builder.into(holder.avatarView);
        }else{
            com.bumptech.glide.DrawableTypeRequest<String> builder = Glide.with(context).load(UrlUtils.getAvatarUrl(messages.get(position).getSenderId(), messages.get(position).getImageName()));
            builder.error(R.drawable.pp_female);
            builder.into(holder.avatarView);
        }
        holder.senderName.setText(messages.get(position).getSender());
        holder.contentText.setText(messages.get(position).getMessageContent());
        // When the source is null the text is not touched, so a recycled card keeps the previous
        // card's source.
        if (messages.get(position).getFriendsSource()!=null){
            holder.sourceText.setText(AppHelper.getTypeName(context,messages.get(position).getFriendsSource()));
        }
        // Only message type "0" updates the status and the button. Its invitation status must not
        // be null, since a switch on a null String throws NullPointerException. Statuses "3", "5"
        // and "6" set only the button. Unlisted statuses change nothing.
        if ("0".equals(messages.get(position).getMessageType())){
            switch (messages.get(position).getInvitationStatus()){
                case "0":
                    holder.statusText.setText(R.string.have_accepted);
                    holder.actionButton.setText(R.string.added);
                    holder.actionButton.setBackgroundResource(R.drawable.shape_rectangle_corner_radiu_gray);
                    break;
                case "1":
                    holder.statusText.setText(R.string.have_accepted);
                    holder.actionButton.setText(R.string.added);
                    holder.actionButton.setBackgroundResource(R.drawable.shape_rectangle_corner_radiu_gray);
                    break;
                case "2":
                    holder.statusText.setText(R.string.accept);
                    holder.actionButton.setText(R.string.decline);
                    holder.actionButton.setBackgroundResource(R.drawable.shape_rectangle_corner_radiu_red);
                    break;
                case "3":
                    holder.actionButton.setText(R.string.have_delete);
                    holder.actionButton.setBackgroundResource(R.drawable.shape_rectangle_corner_radiu_gray_shallow);
                    break;
                case "5":
                    holder.actionButton.setText(R.string.have_delete);
                    holder.actionButton.setBackgroundResource(R.drawable.shape_rectangle_corner_radiu_gray_shallow);
                    break;
                case "6":
                    holder.actionButton.setText(R.string.have_refused);
                    holder.actionButton.setBackgroundResource(R.drawable.shape_rectangle_corner_radiu_gray_shallow);
                    break;
            }
        }

        // Each listener captures the position from bind time and reads the list again when tapped.
        holder.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type "0", statuses "0" and "1" (shown as added) call declineInvite. Status
                // "2" calls inviteByMobile. Every other case ignores the tap.
                if ("0".equals(messages.get(position).getMessageType())){
                    if ("0".equals(messages.get(position).getInvitationStatus())||"1".equals(messages.get(position).getInvitationStatus())){
                        listener.declineInvite(messages.get(position).getGroupId(),messages.get(position).getInvitationId());
                    }else if ("2".equals(messages.get(position).getInvitationStatus())){
                        listener.inviteByMobile(messages.get(position).getSenderMobile());
                    }
                }
            }
        });

        holder.statusText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accept fires only for type "0" with status "0" or "1", the same states that show
                // have_accepted.
                if ("0".equals(messages.get(position).getMessageType())&&("0".equals(messages.get(position).getInvitationStatus())||"1".equals(messages.get(position).getInvitationStatus()))){
                    listener.acceptInvite(messages.get(position).getGroupId(),messages.get(position).getInvitationId());
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete runs for every card, whatever its type or status.
                listener.delete(messages.get(position).getId());
            }
        });
    }

    @Override
    public InviteAdapter.InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_invite, parent, false);
        // The helper sees each new card view with its parent before the holder is built.
        transformer.onCreateView(parent, view);
        return new InviteViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public class InviteViewHolder extends RecyclerView.ViewHolder {
        public CircleImageView avatarView;
        public LinearLayout container;
        public TextView senderName,contentText,sourceText,actionButton,statusText;
        public ImageView deleteButton;

        public InviteViewHolder(View itemView) {
            super(itemView);
            avatarView = (CircleImageView) itemView.findViewById(R.id.card_avatar);
            container = itemView.findViewById(R.id.container);
            senderName = itemView.findViewById(R.id.tv_card_sender_name);
            contentText = itemView.findViewById(R.id.tv_card_content);
            sourceText = itemView.findViewById(R.id.tv_card_source);
            actionButton = itemView.findViewById(R.id.btn_invite_action);
            statusText = itemView.findViewById(R.id.text_status);
            deleteButton = itemView.findViewById(R.id.card_delete);
        }
}
    /**
     * Actions raised by the cards. The adapter only passes ids and the mobile number taken from
     * the message.
     */
    public interface InviteActionListener{
        void inviteByMobile(String mobile);
        void declineInvite(String groupId,String invitationId);
        void acceptInvite(String groupId,String invitationId);
        void delete(String id);
    }
}
