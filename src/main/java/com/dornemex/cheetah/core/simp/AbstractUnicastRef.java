/*
 * Holds the service number, method name and parameters of an invoke request, and validates them
 * when built. The constructor rejects a missing number or method unless its flag is true. It then
 * takes parameterSize from the array length and passes the array to the subclass hook
 * checkParameters. A null array keeps the size at 0 and skips the hook.
 */
package com.dornemex.cheetah.core.simp;

import com.dornemex.cheetah.core.InvokeRequest;
import com.dornemex.cheetah.core.io.SerializeBean;

public abstract class AbstractUnicastRef extends SerializeBean implements InvokeRequest {
    int serviceNumber = 0;
	int parameterSize = 0;
	String method;
	Object[] parameters = null;
	/**
	 * it's options of this , if true we will not check name and method else will
	 * @param number
	 * @param method
	 * @param parameters
	 * @param ignoreNameAndMethodCheckIfIsTrue
	 */
	public AbstractUnicastRef(int number, String method, Object[] parameters, boolean ignoreNameAndMethodCheckIfIsTrue) {
		// With the flag false, a number of 0, a null method or an empty method each throw here,
		// before any field is set.
		if(!ignoreNameAndMethodCheckIfIsTrue && (number == 0 || method == null || method.equals(""))){
			throw new IllegalArgumentException("name and method is required!");
		}
		this.serviceNumber = number;
		this.method = method;
		this.parameters = parameters;
		if(parameters != null){
			this.parameterSize = parameters.length;
			checkParameters(parameters);
		}
	}

	/**
	 * Runs inside the superclass constructor, before subclass field initializers, so an
	 * implementation can rely only on the array passed in.
	 */
	abstract void checkParameters(Object[] parameters);

	@Override
    public String getMethod() {
    	return method;
    }
	@Override
    public int getParameterSize() {
    	return parameterSize;
    }
	@Override
    public Object[] getParameters() {
    	return parameters;
    }
	@Override
    public int getServiceNumber() {
    	return serviceNumber;
    }
}
