/*
 * Turns API requests into commands run on a two-thread executor pool and hands the replies to
 * registered callbacks on the handler's thread. sendRequest wraps its arguments with
 * ApiCommand.create and submits the result. When a command finishes, poolListener posts its
 * ApiRequest result as message 999 with the request id in arg1. MessageHandler then passes code,
 * message and data to notifyCallbacks. init must run before sendRequest, because it creates and
 * starts the pool and gives the handler its owner.
 */
package com.minofen.papa.protocol.dispatch;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.minofen.papa.protocol.ApiCommand;
import com.minofen.papa.protocol.ApiType;
import com.minofen.papa.protocol.RequestSign;
import com.minofen.papa.protocol.command.CommandExecutorFactory;
import com.minofen.papa.protocol.command.ICommandExecutorPool;
import com.minofen.papa.protocol.command.OperationCommand;
import com.minofen.papa.protocol.http.ApiRequest;
import com.minofen.papa.protocol.transaction.DataTransaction;
import com.minofen.papa.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

 class ProtocolClientImpl implements ProtocolClient {

	 Context context;
	 ICommandExecutorPool pool;

	 List<EventCallback> callbacks = new ArrayList<EventCallback>();

	 /**
	  * The no-argument Handler constructor binds it to the Looper of the thread that constructs
	  * this client, so replies are delivered on that thread.
	  */
	 MessageHandler handler = new MessageHandler();

	public ProtocolClientImpl(DataTransaction trx) {

	}

	@Override
	public void sendRequest(int requestId, ApiType api, List<NameValuePair> parameters, RequestSign sign) {
		dispatch(ApiCommand.create(requestId, api, parameters, sign));
	}

    private void dispatch(OperationCommand cmd){
    	pool.submit(cmd);
    }
    /**
     * 清除无效回调
     */
	private void pruneCallbacks() {
        try{
            for (int x = 0; x < callbacks.size(); x++) {
                if (callbacks.get(x) == null) {
                    callbacks.remove(x);
                }
            }
        }catch(Exception e){
           e.printStackTrace();
        }

    }
	
    private  synchronized void notifyCallbacks(int requestId, int status, String msg, Object reply) {
        pruneCallbacks();
        // Walks from the newest callback to the oldest and stops at the first one that returns
        // true, so later registrations can consume an event before earlier ones see it.
        for (int x = callbacks.size() - 1; x >= 0; x--) {
            EventCallback callback = callbacks.get(x);
            if (callback != null) {
                if (callback.eventCallback(requestId, status, msg, reply)) {
                    return;
                }
            }
        }
    }

	@Override
	public void removeCallback(EventCallback callback) {
		LogUtil.debug("===========================================!!!");
		callbacks.remove(callback);
	}
	
	@Override
	public synchronized void addCallback(EventCallback callback) {
		pruneCallbacks();
		// Registration is by identity, so adding the same callback twice keeps one entry.
		for(EventCallback cb : callbacks){
			if(cb != null && cb == callback){
				return;
			}
       }
		callbacks.add(callback);
	}

	private ICommandExecutorPool.ResultListener poolListener = new ICommandExecutorPool.ResultListener() {
		@Override
		public void onResult(int commandId, OperationCommand command) {
			// Runs on a pool worker thread. Only NORMAL commands with a non-null result are
			// posted, and the message moves delivery onto the handler's thread; 999 must match the
			// check in MessageHandler.
			if(command.getState() == OperationCommand.CommandState.NORMAL){
				Object o = command.getResult();
				if(o == null){
					return;
				} else {
					ApiRequest reply = (ApiRequest)o;
					Message m = handler.obtainMessage(999);
					m.obj = reply;
					m.arg1 = command.getId();
					m.sendToTarget();
				}
			}
		}
	};

	@Override
	public void init(Context context) {
		this.context = context;
		if(pool == null){
			pool = CommandExecutorFactory.create(2);
			pool.setListener(poolListener);
			pool.start();
		}
		handler.setOwner(this);
	}

    /**
     * As a static nested class it holds no implicit reference to the client. The owner is set by
     * init, and messages that arrive before that are dropped.
     */
    static class MessageHandler extends Handler{

    	ProtocolClientImpl owner;
    	
		public void setOwner(ProtocolClientImpl owner) {
			this.owner = owner;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(owner == null){
				return;
			}
			if(msg.what == 999){
				Object replyM = msg.obj;
				if(replyM == null){
					return;
				}
				ApiRequest reply = (ApiRequest)replyM;
				if(reply != null){
					owner.notifyCallbacks(msg.arg1, reply.getCode(), reply.getMessage(), reply.getData());
				}
			}
			
		}
    	
    }
     

}
