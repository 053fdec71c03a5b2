/*
 * Base for runnable commands that carry a fixed priority, a state that starts at NORMAL, a paused
 * flag, copied arguments and a result only subclasses can set. Subclasses supply run(), and
 * nothing here changes the state after construction.
 */
package com.minofen.appbasemodule.command;

public abstract class OperationCommand
  implements Runnable
{
  protected Object[] arguments;
  private Object result;
  private int priority;
  private OperationCommand$CommandState state;
  protected boolean paused;

  protected OperationCommand(int priority)
  {
    this.priority = priority;
    this.state = OperationCommand$CommandState.NORMAL;
    this.paused = false;
  }

  public void setPaused(boolean paused)
  {
    this.paused = paused;
  }

  public boolean isPaused()
  {
    return this.paused;
  }

  public int getPriority()
  {
    return this.priority;
  }

  public OperationCommand$CommandState getState()
  {
    return this.state;
  }

  /**
   * Copies the varargs into a new array of the same length, so replacing elements in the caller's
   * array afterwards leaves arguments unchanged.
   */
  public void setArguments(Object... args)
  {
    this.arguments = new Object[args.length];
    int i = 0;
    Object[] values = args; int j = values.length; for (int k = 0; k < j; k++) { Object value = values[k];
      this.arguments[(i++)] = value;
    }
  }

  protected final void setResult(Object result)
  {
    this.result = result;
  }

  public final Object getResult()
  {
    return this.result;
  }
}
