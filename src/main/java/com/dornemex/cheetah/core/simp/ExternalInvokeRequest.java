/*
 * Carries an invoke request over Java Externalizable streams; the channel-based serialize and
 * deserialize are left empty. writeExternal emits the service number, the method as UTF, the
 * parameter count and then each parameter as a type tag plus value through UnicastRefUtil.
 * readExternal reads these fields back in exactly that order, so the two methods must change
 * together. The no-arg constructor skips validation so the stream reader can create the object
 * before filling it.
 */
package com.dornemex.cheetah.core.simp;

import com.dornemex.cheetah.core.io.InputChannel;
import com.dornemex.cheetah.core.io.OutputChannel;
import com.dornemex.cheetah.core.util.UnicastRefUtil;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public final class ExternalInvokeRequest extends AbstractUnicastRef implements Externalizable {
	// no-arg constructor required by Externalizable, skips the name and method check
	public ExternalInvokeRequest(){
		super(0, null, null, true);
	}

	public ExternalInvokeRequest(int number, String method, Object[] parameters) {
		super(number, method, parameters, false);
	}
	
	// useless, only for extends
	@Override
	void checkParameters(Object[] parameters) {
	}

	// useless, only for implements Serializable
	@Override
	public void deserialize(InputChannel channel) {
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		this.serviceNumber = in.readInt();
		this.method = in.readUTF();
		this.parameterSize = in.readInt();
		// A count of 0 leaves parameters null, the same state as a request built with a null
		// array.
		if(this.parameterSize > 0){
			this.parameters = new Object[parameterSize];
			for(int i = 0; i < parameterSize; i++){
				// Each parameter is preceded by the int tag written by marshalValueWithType, and
				// that tag selects how the value is read.
				int dataType = in.readInt();
				this.parameters[i] = UnicastRefUtil.unmarshalValueWithType(dataType, in);
			}
		}
	}

	// useless, only for implements Serializable
	@Override
	public void serialize(OutputChannel channel) {
	}
	/**
	 * internal use, if want change format, tell as;
	 */
	public String toString(){
		StringBuilder result = new StringBuilder(256);
		result.append("[number=");
		result.append(serviceNumber);
		result.append(", method=");
		result.append(method);
		result.append(", parameterSize=");
		result.append(parameterSize);
		if(parameterSize > 0){
			result.append(", parameters={");
			for(int i = 0; i < parameterSize; i++){
				result.append(parameters[i]);
				result.append(",");
			}
			result.append("}");
		}
		result.append("]");
		return result.toString();
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		out.writeInt(serviceNumber);
		out.writeUTF(method);
		// The reader allocates an array of exactly this count, so it must match the number of
		// values written below.
		out.writeInt(parameterSize);
		if(parameters != null){
			for(int i = 0; i < parameterSize; i++){
				// The tag is chosen from each element's runtime class, so elements must be
				// non-null. A String is written as UTF. Any other value falls to the object
				// branch, which throws IllegalArgumentException unless its class is
				// Externalizable.
				UnicastRefUtil.marshalValueWithType(parameters[i].getClass(), parameters[i], out);
			}
		}
	}
}
