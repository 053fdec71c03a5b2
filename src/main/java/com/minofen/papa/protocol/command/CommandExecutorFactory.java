/*
 * Builds a command executor pool and sets its size while the pool is still in INIT; the caller
 * must still call start.
 */
package com.minofen.papa.protocol.command;

public class CommandExecutorFactory {
    
    public static ICommandExecutorPool create(int poolSize) {
        ICommandExecutorPool pool = new CommandExecutorPoolImpl();
        pool.setPoolSize(poolSize);
        return pool;
    }

}
