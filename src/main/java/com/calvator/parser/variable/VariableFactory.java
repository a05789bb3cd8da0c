/*
 * Builds Variable objects from the attributes of an XML variable element, given either as a StAX
 * XMLStreamReader or as SAX Attributes. Both parse methods require varid and take the class path
 * from classpath, or else from class with a leading slash. createObject then resolves that path by
 * reflection to a Variable subclass, and the parse methods fall back to a plain Variable when it
 * returns null. Resolved classes are kept in a concurrent map keyed by class path, so repeated
 * paths skip the package search. Flag attributes set to yes are OR'd into a bit set stored as the
 * variable's type flags.
 */
package com.calvator.parser.variable;

import com.calvator.parser.datatype.DataType;
import com.calvator.parser.variable.sensor.NbSensor;

import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.stream.XMLStreamReader;

import org.apache.log4j.Logger;
import org.xml.sax.Attributes;

public abstract class VariableFactory 
{
    /**
     * The private constructor plus abstract keeps the class from being instantiated; only the
     * static methods are used.
     */
    private VariableFactory() {
    }

    //////////////////////////////////////////////////////////////////////////
    //    Private Constants
    //////////////////////////////////////////////////////////////////////////

    private static final Map<String, Class<?>> CLASS_CACHE = new ConcurrentHashMap<String, Class<?>>();
    
    /**
     * Reads every attribute in one pass, matching on local names only. Returns null after a
     * warning when varid is absent.
     */
    public static Variable<DataType> parse(XMLStreamReader reader) {
        String id = null;
        String cp = null;
        String guid = null;
        int flags = 0;
        for (int i = 0; i < reader.getAttributeCount(); ++i) {
            String name = reader.getAttributeLocalName(i);
            if ("varid".equals(name)) {
                id = reader.getAttributeValue(i);
            } else if ("classpath".equals(name)) {
                cp = reader.getAttributeValue(i);
            } else if ("guid".equals(name)) {
            	guid = reader.getAttributeValue(i);
            } else if ("yes".equals(reader.getAttributeValue(i))) {
                if ("readonly".equals(name)) {
                    flags |= Variable.TYPEFLAGS_READONLY;
                } else if ("constant".equals(name)) {
                    flags |= Variable.TYPEFLAGS_CONSTANT;
                } else if ("nodelete".equals(name)) {
                    flags |= Variable.TYPEFLAGS_NODELETE;
                } else if ("transient".equals(name)) {
                    flags |= Variable.TYPEFLAGS_TRANSIENT;
                } else if ("persistent".equals(name)) {
                    flags |= Variable.TYPEFLAGS_PERSISTENT;
                } else if ("remote".equals(name)) {
                    flags |= Variable.TYPEFLAGS_REMOTE;
                } else if ("globalid".equals(name)) {
                    flags |= Variable.TYPEFLAGS_GLOBALID;
                }
            }
        }
        if (id == null) {
            
            warn("Variable section missing \"varid\"", null);
            
            return null;
        } else if (cp == null) {
            // class serves only as a fallback when classpath is absent, e.g. class="abc" gives the
            // class path /abc.
            String c = reader.getAttributeValue(null, "class");
            if (c != null) {
                cp = '/' + c;
            }
        }
        // A resolved subclass is built with its no-argument constructor, so id and class path are
        // set afterwards. Otherwise the base constructor takes both, and cp may still be null
        // there.
        Variable<DataType> retVal = createObject(cp);
        if (retVal != null) {
            retVal.setId(id);
            retVal.setClassPath(cp);
        } else {
            retVal = new Variable<DataType>(id, cp);
        }
        
        // guid is applied in both branches and may be null.
        retVal.setGuid(guid);
        
        retVal.setTypeFlags(flags);
        return retVal;
    }

    /**
     * SAX variant with the same rules, looking attributes up by name; flags come from
     * getTypeFlags(Attributes).
     */
    public static Variable<DataType> parse(Attributes attrs) {
        String id = attrs.getValue("varid");
        String cp = attrs.getValue("classpath");
        String guid = attrs.getValue("guid");
        if (id == null) 
        {            
            warn("Variable section missing \"varid\"", null);            
            return null;
        } 
        else if (cp == null) 
        {
            String c = attrs.getValue("class");
            if (c != null) 
            {
                cp = '/' + c;
            }
        }
        Variable<DataType> retVal = createObject(cp);
        if (retVal != null) 
        {
            retVal.setId(id);
            retVal.setGuid(guid);
            retVal.setClassPath(cp);
        } 
        else 
        {
            retVal = new Variable<DataType>(id, cp);
            retVal.setGuid(guid);
        }
        retVal.setTypeFlags(getTypeFlags(attrs));
        return retVal;
    }

    /*
     * Instantiates the variable class matching the given class path, caching
     * the resolved class; returns null if none is found.
     */
    @SuppressWarnings("unchecked")
    private static Variable<DataType> createObject(String cp) {

        // A null or empty path returns null, so the caller builds a plain Variable.
        if ((cp == null) || (cp.length() == 0)) {
            return null;
        }

        Class<?> clazz = null;
        try {
            // A cached class is instantiated directly, and every call returns a new instance.
            clazz = CLASS_CACHE.get(cp);
            if (clazz != null) {
                return (Variable<DataType>)clazz.getDeclaredConstructor().newInstance();
            } else if (cp.startsWith("/nbSensor/")) {
                clazz = findClass(cp, true);
                if (clazz == null) {
                    CLASS_CACHE.put(cp, NbSensor.class);
                    return new NbSensor();
                }
            } else {
                // Other paths search the variable package, and /nbGlobalAlertProfile alone falls
                // back to NbAlertProfile.
                clazz = findClass(cp, false);
                if ((clazz == null) && "/nbGlobalAlertProfile".equals(cp))
                    clazz = NbAlertProfile.class;
            }
            // Unresolved non-sensor paths are not cached, so each later call repeats the search.
            if (clazz == null)
                return null;
            CLASS_CACHE.put(cp, clazz);
            return (Variable<DataType>)clazz.getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
        } catch (IllegalAccessException e) {
            warn(MessageFormat.format("Unable to access variable class \"{0}\"", clazz.getName()), e);
        } catch (InstantiationException e) {
            warn(MessageFormat.format("Unable to instantiate variable class \"{0}\". Probably no default constructor.", clazz.getName()), e);
        } catch (InvocationTargetException e) {
            
        } catch (NoSuchMethodException e) {
            
        }
        // Reached after any caught reflection failure. Only the access and instantiation cases log
        // a warning before null is returned.
        return null;
    }
    
    /*
     * Walks the class path from its last segment upwards and returns the first
     * class found in the package whose name is the capitalized segment.
     */
    private static Class<?> findClass(String cp, boolean sensor) throws ClassNotFoundException, InstantiationException {
        // Trace: /nbSensor/cpu/load in sensor mode tries sensor.Load, then sensor.Cpu, then
        // sensor.NbSensor, and stops once no slash is left.
        String pkg = sensor ? "com.calvator.parser.variable.sensor." : "com.calvator.parser.variable.";
        int lastSlash = cp.lastIndexOf('/');
        // A segment needs at least one character after its slash. A trailing slash, as in /abc/,
        // ends the search with null instead of trying the parent.
        while ((lastSlash > -1) && (lastSlash <= (cp.length() - 2))) {
            try {
                // Only the first character is upper-cased and the rest is kept as written, so
                // /nbAlert maps to NbAlert.
                return Class.forName(pkg + Character.toUpperCase(cp.charAt(lastSlash + 1)) + cp.substring(lastSlash + 2));
            } catch (ClassNotFoundException e) {
                cp = cp.substring(0, lastSlash);
                lastSlash = cp.lastIndexOf('/');
            }
        }
        return null;
    }
    
    /**
     * A bit is set only when its attribute value is exactly yes, so values such as true or YES
     * leave it clear.
     */
    private static int getTypeFlags(Attributes attrs) {
        int flags = 0;
        if ("yes".equals(attrs.getValue("readonly"))) {
            flags |= Variable.TYPEFLAGS_READONLY;
        }
        if ("yes".equals(attrs.getValue("constant"))) {
            flags |= Variable.TYPEFLAGS_CONSTANT;
        }
        if ("yes".equals(attrs.getValue("nodelete"))) {
            flags |= Variable.TYPEFLAGS_NODELETE;
        }
        if ("yes".equals(attrs.getValue("transient"))) {
            flags |= Variable.TYPEFLAGS_TRANSIENT;
        }
        if ("yes".equals(attrs.getValue("persistent"))) {
            flags |= Variable.TYPEFLAGS_PERSISTENT;
        }
        if ("yes".equals(attrs.getValue("remote"))) {
            flags |= Variable.TYPEFLAGS_REMOTE;
        }
        if ("yes".equals(attrs.getValue("globalid"))) {
            flags |= Variable.TYPEFLAGS_GLOBALID;
        }
        return flags;
    }
    
    /**
     * Same seven flags looked up by local name with no namespace, giving the same bits as the
     * attribute loop in parse(XMLStreamReader).
     */
    private static int getTypeFlags(XMLStreamReader reader) {
        int flags = 0;
        if ("yes".equals(reader.getAttributeValue(null, "readonly"))) {
            flags |= Variable.TYPEFLAGS_READONLY;
        }
        if ("yes".equals(reader.getAttributeValue(null, "constant"))) {
            flags |= Variable.TYPEFLAGS_CONSTANT;
        }
        if ("yes".equals(reader.getAttributeValue(null, "nodelete"))) {
            flags |= Variable.TYPEFLAGS_NODELETE;
        }
        if ("yes".equals(reader.getAttributeValue(null, "transient"))) {
            flags |= Variable.TYPEFLAGS_TRANSIENT;
        }
        if ("yes".equals(reader.getAttributeValue(null, "persistent"))) {
            flags |= Variable.TYPEFLAGS_PERSISTENT;
        }
        if ("yes".equals(reader.getAttributeValue(null, "remote"))) {
            flags |= Variable.TYPEFLAGS_REMOTE;
        }
        if ("yes".equals(reader.getAttributeValue(null, "globalid"))) {
            flags |= Variable.TYPEFLAGS_GLOBALID;
        }
        return flags;
    }
    
    private static void info(String msg) {
        Logger.getLogger(VariableFactory.class).info(msg);
    }
    
    private static void warn(String msg, Throwable exception) {
        // The logger is fetched on each call. exception may be null, as the parse methods pass, in
        // which case only the message is logged.
        Logger.getLogger(VariableFactory.class).warn(msg, exception);
    }

}
