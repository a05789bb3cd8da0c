package com.calvator.net.url;

import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.lang.reflect.Method;

/**
 * A helper class to add properties from an object as parameters in an <code>HttpHints</code> instance.
 *
 */
public class HttpHintsBinder {

  private static final String GET_PREFIX = "get"; //$NON-NLS-1$
  private static final String IS_PREFIX = "is"; //$NON-NLS-1$

  private final String[] _fields;

  /**
   * Default constructor.
   *
   * @param fields Names of the properties for which to add parameters.
   */
  public HttpHintsBinder(String ... fields) {
    this._fields = fields;
  }

  /**
   * Bind values from an object to an <code>HttpHints</code> instance.
   *
   * @param hints The hints object.
   * @param obj The object that provides the values.
   */
  public void bind(HttpHints hints, Object obj) {
    try {
      Class clazz = obj.getClass();
      // Use Object.class as the stopClass so that the reflection does not
      // include the getClass() method.
      BeanInfo beanInfo = Introspector.getBeanInfo(clazz, Object.class);
      MethodDescriptor[] methodDescriptors = beanInfo.getMethodDescriptors();
      if (methodDescriptors != null) {
        for (String field : this._fields) {
          Method method = getMethodForField(field, methodDescriptors);
          if (method != null) {
            try {
              Object value = method.invoke(obj, (Object[]) null);
              if (value != null) {
                hints.addParameter(field, value.toString());
              }
            }
            catch (Exception e) {
              // Method may raise an exception; just ignore it.
            }
          }
        }
      }
    }
    catch (IntrospectionException e) {
    }
  }

  /**
   * Get method that matches the field name given.
   *
   * @param field Name of the field.
   * @param methodDescriptors List array of method descriptions.
   * @return The matching <code>Method</code> object, or <code>null</code> if not found.
   */
  private Method getMethodForField(String field, MethodDescriptor[] methodDescriptors) {
    // Looking for getXXX() or isXXX()
    Method method = null;
    for (MethodDescriptor methodDescriptor : methodDescriptors) {
      if (methodDescriptor.getName().equalsIgnoreCase(GET_PREFIX + field) || methodDescriptor.getName().equalsIgnoreCase(IS_PREFIX + field)) {
        method = methodDescriptor.getMethod();
        break;
      }
    }
    return method;
  }
}
