/*
 * Declares a pool that is started, sized, handed OperationCommand objects to execute and given
 * PoolStateListener registrations.
 */
package com.minofen.appbasemodule.command;

public abstract interface ICommandExecutorPool
{
  public abstract void start();

  public abstract void setPoolSize(int size);

  public abstract void execute(OperationCommand command);

  public abstract void addStateListener(PoolStateListener listener);
}
