/*
 * Runs OperationCommands on a fixed thread pool and keeps each submitted command in a shared
 * pending list until it is done. submit adds the command and queues a CommandTask, both under the
 * list's lock. The task rechecks the command's state, runs it, reports it to the listener, and
 * then removes it unless it marked itself suspended. Calls go in this order: setPoolSize, then
 * start, then submit. Anything submitted before start is dropped.
 */
package com.minofen.papa.protocol.command;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

class CommandExecutorPoolImpl implements ICommandExecutorPool {

     ExecutorService executor;
     int poolSize;
     ResultListener listener;
     List<OperationCommand> pending;
     PoolState state;
     
    public CommandExecutorPoolImpl() {
        super();
        this.poolSize = 1;
        pending = new ArrayList<OperationCommand>();
        state = PoolState.INIT;
    }
    
    class CommandTask implements Runnable {
        OperationCommand command;
        
        CommandTask(OperationCommand cmd) {
            command = cmd;
        }
        
        @Override
        public void run() {
        	// The state check and removal use the same pending lock as submit. A CANCEL command is
        	// removed without running. Other non-NORMAL states skip the run but stay in pending.
        	synchronized (pending) {
				if(command.getState() == OperationCommand.CommandState.CANCEL){
					pending.remove(command);
					return;
				} else if(command.getState() != OperationCommand.CommandState.NORMAL) {
					return;
				}
			}
        	
        	command.run();
        	
        	// The listener is read once, so a concurrent setListener(null) cannot clear it between
        	// the null check and the call.
        	ResultListener l = listener;
            if(l != null){
	        	l.onResult(command.getId(), command);
            }
            
            // A command that set suspended during run stays in pending. Its flag is reset to false
            // instead of the command being removed.
            if (!command.isSuspended()) {
	        	synchronized (pending) {
	        		pending.remove(command);
				}
        	} else {
				command.setSuspended(false);
			}
        }
        
    }

    @Override
    public void submit(OperationCommand cmd) {
        if (state != PoolState.START) {
            return;
        }
        
        if (cmd == null) {
            return;
        }
        
        synchronized (pending) {
            pending.add(cmd);
            executor.execute(new CommandTask(cmd));
        }
    }

    
    @Override
    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPoolSize(int sz) {
        // Only positive sizes are accepted, and only before start; otherwise the default of 1 or
        // the earlier size stays.
        if ((state == PoolState.INIT) && (sz > 0)) {
            poolSize = sz;
        }
    }

    @Override
    public void start() {
        state = PoolState.START;
        // The thread count is fixed from poolSize at this moment.
        executor = Executors.newFixedThreadPool(poolSize);
    }

}
