/*
 * Four named states, INIT, START, STOP and SUSPEND, with no behaviour.
 */
package com.minofen.appbasemodule.command;

public enum ICommandExecutorPool$PoolState
{
  INIT, START, STOP, SUSPEND;
}
