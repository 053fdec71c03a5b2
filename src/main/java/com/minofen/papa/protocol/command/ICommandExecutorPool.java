/*
 * Declares the command pool contract: set the size and listener, start the pool, then submit
 * commands whose finished results go to ResultListener.
 */
package com.minofen.papa.protocol.command;

public interface ICommandExecutorPool {
	void submit(OperationCommand command);
	void setListener(ResultListener listener);
	void setPoolSize(int size);
	void start();
	
	public enum PoolState {
		INIT, 
		START,
		STOP,
		SUSPEND,
	};

	public interface ResultListener {
		void onResult(int commandId, OperationCommand command);
	}
}
