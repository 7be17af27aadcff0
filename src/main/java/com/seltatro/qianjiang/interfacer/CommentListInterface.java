/*
 * Callbacks for a comment list: show and dismiss progress, reply to a comment, open the list.
 */
package com.seltatro.qianjiang.interfacer;

import com.seltatro.qianjiang.dataclass.GetCommentsDataClass;

public interface CommentListInterface {
    void showProgress();
    void dismissProgress();

    void replyComment(GetCommentsDataClass.CommentsInfo info);

    void goToCommentList();
}
