/*
 * Suspension state for Live2dChatActivity.requestMotions: invokeSuspend records the resume value
 * in result, flags state2 and calls requestMotions again with this continuation in place of its
 * usual arguments.
 */
package app.chat.ui2;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function0;

import ltd.finelink.chat.data.entities.Message;
import ltd.finelink.chat.ui.chat.Live2dChatActivity;

/**
 * Live2dChatActivity.requestMotions 的挂起续体
 */
public final class ChatSendContinuation extends ContinuationImpl {
    public int state2;
    public Live2dChatActivity activity;
    public Message message;
    public Function0<Unit> callback;
    public Object result;
    public final Live2dChatActivity owner;

    public ChatSendContinuation(Live2dChatActivity live2dChatActivity, Continuation continuation) {
        super(continuation);
        this.owner = live2dChatActivity;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the call as a resumption, which is why the other arguments
        // can be passed as null.
        this.state2 |= Integer.MIN_VALUE;
        return Live2dChatActivity.requestMotions(this.owner, null, null, null, this);
    }
}
