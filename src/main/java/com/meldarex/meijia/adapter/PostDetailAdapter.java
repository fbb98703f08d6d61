/*
 * Shows a post's comment thread as one flat list in which each row is either a comment or a reply
 * to one. Rows come from replies. The questions list holds the loaded comments and sets how many
 * comments to fetch again. Tapping a row opens a reply dialog, and sending posts through HttpApi
 * with the row's comment id and, for reply rows, the reply id. On success, reloadQuestions fetches
 * the first page of comments again, refills the questions list in place and passes it to
 * PostListListener. The visible rows change only when setData is given new lists and the adapter
 * is notified.
 */
package com.meldarex.meijia.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldarex.meijia.R;
import com.meldarex.meijia.bean.BeanPost;
import com.meldarex.meijia.bean.BeanPostQuestion;
import com.meldarex.meijia.bean.XBeanPostQueAndReply;
import com.meldarex.meijia.manager.ImageLoaderMgr;
import com.meldarex.meijia.module.Bean.BeanBase;
import com.meldarex.meijia.utils.BdHttpClient;
import com.meldarex.meijia.utils.BdToastUtil;
import com.meldarex.meijia.utils.StringUtils;
import com.meldarex.meijia.widget.HttpApi;

import java.util.List;

/**
 * 动态详情的评论列表: 评论行显示头像、名字、时间和内容, 回复行显示"某某 回复 某某: 内容"。
 * 点一行可回复该评论(或该回复), 回复成功后重新取评论列表并交给界面
 */
public class PostDetailAdapter extends BaseAdapter {

    /**
     * 评论列表重新取到后通知界面(评论列表已更新到界面传进来的那个 List 里)
     */
    public interface PostListListener {
        void onQuestionsLoaded(List<BeanPostQuestion> list);
    }

    private Context context;
    private PostListListener listener;
    /**
     * The caller's comment list; reloadQuestions clears and refills this same object, so any other
     * holder of the reference sees the new contents.
     */
    private List<BeanPostQuestion> questions;
    /**
     * Flattened rows with comments and replies together; its size is the row count.
     */
    private List<XBeanPostQueAndReply> replies;
    private BeanPost post;

    public PostDetailAdapter(Context context, PostListListener listener, List<BeanPostQuestion> questions,
                             List<XBeanPostQueAndReply> replies, BeanPost post) {
        this.context = context;
        this.listener = listener;
        this.questions = questions;
        this.replies = replies;
        this.post = post;
    }

    /**
     * Replaces both lists without notifying, so the list is redrawn only once notifyDataSetChanged
     * is called.
     */
    public void setData(List<BeanPostQuestion> questions, List<XBeanPostQueAndReply> replies) {
        this.questions = questions;
        this.replies = replies;
    }

    @Override
    public int getCount() {
        return replies == null ? 0 : replies.size();
    }

    @Override
    public Object getItem(int position) {
        return replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_reply, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.img_avatar);
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        TextView time = (TextView) convertView.findViewById(R.id.tv_time);
        TextView content = (TextView) convertView.findViewById(R.id.tv_content);
        final XBeanPostQueAndReply item = replies.get(position);
        // Comment rows read the q_ fields and reply rows read the r_ fields of the same item type.
        if (item.isQuestion()) {
            avatar.setVisibility(View.VISIBLE);
            ImageLoaderMgr.getInstance().displayImage(item.getQ_user_avatar_url(), avatar, false);
            name.setText(item.getQ_user_name());
            time.setText(StringUtils.formatTime(item.getQ_createdAt()));
            content.setText(item.getQ_content());
        } else {
            // 回复行不显示头像
            avatar.setVisibility(View.INVISIBLE);
            name.setText(item.getR_user_name());
            time.setText(StringUtils.formatTime(item.getR_created_at()));
            // A reply aimed at another reply gets the target's name in front, as "回复 <name>:
            // <text>"; a reply straight to the comment shows only its text.
            content.setText(item.isR_havaReply() ? "回复 " + item.getR_reply_name() + ": " + item.getR_content() : item.getR_content());
        }
        // Rebound on every bind so that a recycled row opens the dialog for the item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyDialog(item);
            }
        });
        return convertView;
    }

    /**
     * 回复输入框: 回复评论时 reply_id 为空, 回复某条回复时带上它的 id
     */
    private void showReplyDialog(final XBeanPostQueAndReply item) {
        final EditText input = new EditText(context);
        // The hint names the author of the tapped row, whether it is a comment or a reply.
        String toName = item.isQuestion() ? item.getQ_user_name() : item.getR_user_name();
        input.setHint("回复 " + toName);
        new AlertDialog.Builder(context)
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed so that whitespace-only input counts as empty and is stopped
                        // with a toast before any request is sent.
                        String text = input.getText().toString().trim();
                        if (StringUtils.isEmpty(text)) {
                            BdToastUtil.show("请输入内容");
                            return;
                        }
                        // The comment id always comes from the item, so a reply to a reply still
                        // attaches to the same comment, with the reply id marking its target.
                        Integer replyId = item.isQuestion() ? null : item.getR_id();
                        HttpApi.getInstance().postPostsReply(text, item.getQ_id(), replyId, new BdHttpClient.ResponseListener() {
                            @Override
                            public void onOk(Object obj) {
                                // Only a successful send triggers a reload; a failure shows the
                                // server message and leaves both lists as they were.
                                reloadQuestions();
                            }

                            @Override
                            public void onNg(int status, String msg) {
                                BdToastUtil.show(msg);
                            }
                        });
                    }
                })
                .show();
    }

    /**
     * 重新取已显示的那么多条评论, 放回界面的评论 List 后通知界面
     */
    private void reloadQuestions() {
        // Fetches page 1 sized to at least 10 or to the number of comments already loaded, so
        // comments loaded from later pages stay after the refresh; for example, 23 loaded comments
        // fetch 23 and 4 loaded comments fetch 10.
        int limit = Math.max(questions.size(), 10);
        HttpApi.getInstance().getPostQuestionsList(post.getId(), null, 1, limit, new BdHttpClient.ResponseListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onOk(Object obj) {
                List<BeanPostQuestion> list = (List<BeanPostQuestion>) ((BeanBase) obj).getData();
                // The list is cleared before the null check, so a response without data leaves it
                // empty.
                questions.clear();
                if (list != null) {
                    questions.addAll(list);
                }
                // The listener gets the same list object the adapter holds, not a copy.
                listener.onQuestionsLoaded(questions);
            }

            @Override
            public void onNg(int status, String msg) {
                BdToastUtil.show(msg);
            }
        });
    }
}
