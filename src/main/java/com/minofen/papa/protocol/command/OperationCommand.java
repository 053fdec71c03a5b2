/*
 * Base for commands run by the executor pool. Subclasses implement run, store their output with
 * setResult, and may set suspended so the pool keeps them pending after running. The pool reads
 * state before running and reads id, result and suspended afterward.
 */
package com.minofen.papa.protocol.command;

public abstract class OperationCommand implements Runnable{
	private int id;
	private Object result;
    private CommandState state;
    protected Object[] arguments;
    protected boolean suspended;
    
    protected OperationCommand(int cmdId) {
        id = cmdId;
        state = CommandState.NORMAL;
        suspended = false;
    }
    
    public final Object getResult(){
    	return result;
    }
    public int getId() {
        return id;
    }
    
    public CommandState getState() {
        return state;
    }
    
    public void setArguments(Object... args) {
        // Copies the varargs into a fresh array, so a call with no arguments leaves an empty
        // array.
        arguments = new Object[args.length];
        int i = 0;
        for (Object s : args) {
            arguments[i++] = s;
        }
    }
    
    public boolean isSuspended() {
        return suspended;
    }
    
    protected final void setResult(Object ret) {
        result = ret;
    }
    
    public void setSuspended(boolean flag) {
        suspended = flag;
    }
    
    /**
     * 命令运行状态
     * NORMAL 正常状态
     * SUSPEND 暂停状态
     * CANCEL 取消命令
     * EXECUTING 运行状态
     * */
    public enum CommandState {
        NORMAL,
        SUSPEND,
        CANCEL,
        EXECUTING
    }
    
}
