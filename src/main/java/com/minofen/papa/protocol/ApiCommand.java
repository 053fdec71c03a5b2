/*
 * Wraps building an ApiRequest as an OperationCommand. create stores the varargs as the command's
 * arguments. run calls buildRequest and stores the built request through setResult for whoever
 * executes the command.
 */
package com.minofen.papa.protocol;

import com.minofen.papa.protocol.command.OperationCommand;
import com.minofen.papa.protocol.http.ApiRequest;
import com.minofen.papa.protocol.transaction.DataTransaction;

import java.util.List;

/**
 * Base API Command
 *
 */
public class ApiCommand extends OperationCommand {

    /**
     * Obtained once per command from DataTransaction.getInstance with a null argument.
     */
    protected DataTransaction requestFactory;

    protected ApiCommand(int type) {
        super(type);
        requestFactory = DataTransaction.getInstance(null);
    }

    /**
     * @param type Data type
     * @param args Data parameter
     */
    public static OperationCommand create(int type, Object... args) {
        OperationCommand commandd = new ApiCommand(type);
        commandd.setArguments(args);
        return commandd;
    }

    /**
     * Build request
     *
     * @return @see {@link ApiRequest}
     */
    public ApiRequest buildRequest() {
        // Arguments must be set and in a fixed order: [0] ApiType, [1] a List of params, [2]
        // RequestSign. Null arguments raise AssertionError. A wrong type raises
        // ClassCastException, and fewer than three entries raise ArrayIndexOutOfBoundsException.
        if (arguments == null) {
            throw new AssertionError("command + " + this + "; its params are not set yet");
        }
        ApiType apiType = (ApiType) arguments[0];
        List params = (List) arguments[1];
        RequestSign sign = (RequestSign) arguments[2];
        return requestFactory.execute(apiType, params, sign);
    }

    @Override
    public void run() {
        ApiRequest request = buildRequest();
        setResult(request);
    }

}
