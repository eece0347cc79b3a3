/*
 * Invoke request written to and read from framework channels. The constructor, through
 * checkParameters, accepts only non-null Strings, Integer, Boolean, Long, Float, Double or
 * SerializeBean instances. serialize writes the header and then each parameter by its runtime
 * type. deserialize reads the header in the same order and reads each parameter back with
 * readUnstable.
 */
package com.dornemex.cheetah.core.simp;

import com.dornemex.cheetah.core.io.InputChannel;
import com.dornemex.cheetah.core.io.OutputChannel;
import com.dornemex.cheetah.core.io.SerializeBean;

/**
 * Invoke request written to and read from channels:
 * service number (int) + method (UTF) + parameter size (int) + parameters
 */
public class IoInvokeRequest extends AbstractUnicastRef {

	public IoInvokeRequest(int number, String method, Object[] parameters, boolean ignoreNameAndMethodCheckIfIsTrue) {
		super(number, method, parameters, ignoreNameAndMethodCheckIfIsTrue);
	}

	@Override
	void checkParameters(Object[] parameters) {
		// Reached only for a non-null array; the first rejected element throws, and nothing after
		// it is checked.
		for(Object obj : parameters){
			// every parameter must be of a supported serializable type
			if(!isSerializeType(obj)){
				throw new IllegalArgumentException("Object Type is not Serialize! If input is Object then it must be extends from SerializeBean: " + obj);
			}
		}
	}

	@Override
	public void deserialize(InputChannel channel) {
		this.serviceNumber = channel.readINT();
		this.method = channel.readUTF();
		this.parameterSize = channel.readINT();
		// When the count is 0, parameters keeps whatever it held before, which is null for a
		// request built with a null array.
		if(this.parameterSize > 0){
			this.parameters = new Object[parameterSize];
			for(int i = 0; i < parameterSize; i++){
				// Every parameter is read with the same call whatever its type; only the stored
				// count drives the loop.
				this.parameters[i] = channel.readUnstable();
			}
		}
	}
	// if type is matched then return true
	protected boolean isSerializeType(Object obj) {
		// A null element yields false, so a null parameter is rejected at construction with the
		// exception in checkParameters.
		boolean result = obj != null;
		if(obj != null){
			Class<?> type = obj.getClass();
			if(!type.isPrimitive() && !(obj instanceof String) && type != Integer.class && type != Boolean.class
					&& type != Long.class && type != Float.class && type != Double.class && !SerializeBean.class.isAssignableFrom(type)){
				result = false;
			}
		}
		return result;
	}

	@Override
	public void serialize(OutputChannel channel) {
		channel.putINT(this.serviceNumber);
		channel.putUTF(this.method);
		channel.putINT(this.parameterSize);
		if(this.parameterSize > 0){
			for(int i = 0; i < parameterSize; i++){
				Object obj = this.parameters[i];
				Class<?> type = obj.getClass();
				if(type.isPrimitive()){
					if(type == Integer.TYPE){
						channel.putINT((Integer)obj);
					}else if(type == Boolean.TYPE){
						channel.putBoolean((Boolean)obj);
					}else if(type == byte[].class){
						channel.putBytes(((byte[])obj).clone());
					}else{
						throw new IllegalArgumentException("Unknown data type: " + type);
					}
				}else{
					// Strings, Integer and Boolean are written bare, with no type marker. Every
					// other value is cast to SerializeBean and written with putObject, so a
					// non-bean value throws ClassCastException here.
					if(obj instanceof String){
						channel.putUTF(obj.toString());
					}else if(type == Integer.class){
						channel.putINT((Integer)obj);
					}else if(type == Boolean.class){
						channel.putBoolean((Boolean)obj);
					}else{
						channel.putObject((SerializeBean)obj);
					}
				}
			}
		}
	}
	/**
	 * internal use, if want change format, tell me; 
	 */
	public String toString(){
		StringBuilder result = new StringBuilder(128);
		result.append("[number=");
		result.append(serviceNumber);
		result.append(", method=");
		result.append(method);
		result.append(", parameterSize=");
		result.append(parameterSize);
		result.append(", beanId=");
		// beanId is inherited from SerializeBean and is not set by this class.
		result.append(this.beanId);
		if(parameterSize > 0){
			result.append(", parameters={");
			for(Object obj : parameters){
				result.append(obj);
				result.append(",");
			}
			result.append("}");
		}
		result.append("]");
		return result.toString();
	}
}
