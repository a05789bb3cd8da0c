package com.calvator.nls;

import com.obmenix.botzware.interfaces.nbVarNLSString;
import com.obmenix.varlib.VarUtils;

import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

/**
 * 
 * NLS is a class that provides utilities for translating messages
 * using the resource bundles defined for each plugin.  It also
 * provides miscellaneous related methods.  To
 * obtain a translated notification message use either the
 * {@link #createNLSString(String, Object...) createNLSString} method
 * or the  {@link #tr(String,Object...) tr} method.  
 * <p>
 * The names.properties file within the META-INF/calvator directory can be used
 * to help facilitate translating a large number of message keys.  To use
 * the names.properties file in a string, simply enclose the key with square brackets
 * [ ] instead of putting the actual string in. This must be done for 
 * all translated languages as well.  For example, with the following line
 * in names.properties:
 * <pre>
 * inverter=Example Inverter
 * </pre>
 * the message text
 * <pre>
 * [inverter] issued an alarm.
 * </pre>
 * is translated to "Example Inverter issued an alarm."
 */
public abstract class NLS {

    private static final Logger LOG = Logger.getLogger(NLS.class);

    private static ResourceBundle[] bundles = new ResourceBundle[0];
    private static final HashMap<String, Boolean> BUNDLE_NAMES = new HashMap<String, Boolean>();
    
    /**
     * Stays null until a load succeeds; volatile so other threads see the fully loaded Properties.
     */
    private static volatile Properties NAMES_PROPS;
    /**
     * The leading slash makes Class.getResourceAsStream resolve from the classpath root rather
     * than this package.
     */
    public static final String NAMES_PROPERTIES = "/META-INF/calvator/names.properties";

    private NLS() {
    }

    /**
     * Adds a bundle for the given bundle name.
     * 
     * @param bundleName
     *            Name of the bundle to lookup (e.g.,
     *            "META-INF/calvator/Translation")
     */
    public static void addBundle(String bundleName) {
        addBundle(bundleName, NLS.class.getClassLoader());
    }

    /**
     * Adds a bundle for the given bundle name and classloader.
     * 
     * @param bundleName
     *            Name of the bundle to lookup (e.g.,
     *            "META-INF/calvator/Translation")
     * @param loader
     *            ClassLoader to load bundle
     */
    public static void addBundle(String bundleName, ClassLoader loader) 
    {
        // A name is registered once; a later call with the same name but another loader is
        // ignored.
        if (BUNDLE_NAMES.containsKey(bundleName))
        {
            return;
        }
        
        try
        {
            // The locale is fixed when the bundle is added; later default-locale changes do not
            // affect it.
            ResourceBundle bundle = ResourceBundle.getBundle(bundleName, Locale.getDefault(), loader);
            
            // The array is rebuilt with the new bundle last, so bundles added earlier win lookups.
            ResourceBundle[] newBundles = new ResourceBundle[bundles.length + 1];
            System.arraycopy(bundles, 0, newBundles, 0, bundles.length);
            newBundles[bundles.length] = bundle;
            bundles = newBundles;
            
            // Only bundles that loaded are recorded, so a missing bundle can be retried by a later
            // call.
            BUNDLE_NAMES.put(bundleName, true);
        }
        catch (MissingResourceException ex)
        {
        }
    }

    /**
     * Returns a translatable string for the given key.  If not found
     * the key is returned.  Use {@link #getString(String) <code>getString</code>}
     * as an alternative.
     * 
     * @param key
     *            Key of message to lookup
     *            
     * @return String for the given key if found; otherwise the 
     * 		key is returned.
     */
    public static String tr(String key) 
    {
        if (key == null) 
        {
            throw new NullPointerException("Cannot translate a null message key");
        }
        // An empty key skips lookup and is returned with a warning.
        if (!key.isEmpty())
        {
            initializeNameProperties();

            for (int i = 0; i < bundles.length; i++)
            {
                try
                {
                    // The first bundle that has the key wins; a MissingResourceException moves on
                    // to the next bundle.
                    return replaceNames(bundles[i].getString(key));
                }
                catch (MissingResourceException ignored)
                {

                }
            }
        }

        LOG.warn("NLS could not tr the given key: " + key);
        return key;
    }

    /**
     * Returns a translatable string for the given key with 
     * parameter substitution.  If the key cannot be translated
     * the key is returned without any parameter substitution. 
     * Use {@link #getString(String, Object...) <code>getString</code>}
     * as an alternative.
     * <p>
     * Parameters are passed as remaining arguments with the
     * format {0}, {1},... {N}.  See the MessageFormat class
     * documentation for more details about this formatting.
     * 
     * @param key
     *            Key of message to translate
     * @param args
     *            Arguments to substitute for parameters in message
     * 
     * @return String for the given key if found; otherwise the 
     * 		key is returned.
     */
    public static String tr(String key, Object... args) 
    {
        String val = tr(key);
        if (val.isEmpty() || args == null)
        {
            return val;
        }
            
        return MessageFormat.format(val, args);
    }

    /**
     * Alias for {@link #tr(String) <code>tr</code>}
     * 
     * @param key
     *            Key of message to lookup
     * 
     * @return String for the given key if found; otherwise the 
     * 		key is returned.
     */
    public static String getString(String key) {
        return tr(key);
    }

    /**
     * Alias for {@link #tr(String, Object...) <code>tr</code>}
     * 
     * @param key
     *            Key of message to lookup
     * @param args
     *			  Arguments to use with parameter subst
     *
     * @return String for the given key if found; otherwise the 
     * 		key is returned.
     */
    public static String getString(String key, Object... args) {
        return tr(key, args);
    }
    
    private static String replaceNames(String string)
    {
        String newString = string;
        if (string.indexOf('[') != -1)
        {
            // NAMES_PROPS must already be set by initializeNameProperties. Keys are applied one
            // after another, so a replacement value containing "[other]" is itself replaced if
            // that key comes later.
            for (Object key: NAMES_PROPS.keySet())
            {
                int start = 0;
                int end;
                StringBuilder result = new StringBuilder();
                String keyString = "[" + key + "]";
                while ((end = newString.indexOf(keyString, start)) >= 0)
                {
                    // Append all characters up to the found string and then append the replacement value.
                    result.append(newString, start, end);
                    result.append(NAMES_PROPS.get(key));
                    // Adjust start index to exclude matched portion of the string.
                    start = end + keyString.length();
                }

                result.append(newString.substring(start));
                newString = result.toString();
            }
        } // if contains [

        return newString;
    }
    /**
     * Replaces each [name] key from names.properties found in the message
     * with the next argument reference, starting at <code>{nextArg}</code>,
     * and builds the matching parameterDef segment holding the names.
     * @param msgBuf StringBuilder representing the NLSString-encoded
     * message with parameterDef references in the form <code>{0}...{n}</code>.
     * @param nextArg Index of the first argument reference to use for names.
     * @return String for the parameterDef segment of the names.
     */
    private static String nlsParameterAddNames(StringBuilder msgBuf, int nextArg)
    {
        String retStr = "";
        
        if (msgBuf.indexOf("[") != -1)
        {
            StringBuilder pStr = new StringBuilder();
            String newArg = "{" + nextArg + "}";
            int al = newArg.length();
            // The next index is consumed only when a key is actually found, so names absent from
            // the message take no reference number.
            nextArg++;
            
            // Reference numbers follow the Properties iteration order, which is hash order, not
            // the order of lines in names.properties.
            for (Object key :  NAMES_PROPS.keySet() ) {
                String keyString = "[" + key + "]";
                int kl = keyString.length();
                boolean replaced = false;
                int s = 0, e;
                while ((e = msgBuf.indexOf(keyString, s)) >= 0)
                {
                    // Every occurrence of one key gets the same reference, and scanning resumes
                    // after the inserted "{n}" so it is never rescanned.
                    msgBuf.replace(e, e+kl, newArg);
                    s = e + al;
                    replaced = true;
                }
                if (replaced)
                {
                    String sArg = NAMES_PROPS.get(key).toString();
                    sArg = escapeNLSStringMsgChars(sArg);
                    // Each name segment begins with '|', so the result can be appended directly
                    // after the argument segments; without a '[' the result is "" and msgBuf is
                    // left unchanged.
                    pStr.append('|');
                    pStr.append(sArg);
                    newArg = "{" +  nextArg + "}";           
                    al = newArg.length();
                    nextArg++;
                }   
            }
            retStr = pStr.toString();
        } // if String has [
        
        return retStr;
    }
        
    /**
     * Return the highest (largest) parameterDef reference found
     * within the given message formatted in the form of
     * <code>"Foo {0} bar {1}"</code>, or -1 if there is none.
     */
    private static int highestArgumentReferences(String defaultMsg)
    {
        int highest = -1;
        int open;
        int s;
        int close;
        // indexOf returns either -1 or a position at or after s, so the test ends the loop when no
        // '{' remains.
        for (s = 0; (open = defaultMsg.indexOf("{", s)) >= s; s = open+1)
        {
            if ((close = defaultMsg.indexOf("}", open)) >= open)
            {
                try
                {
                    // Only digits between braces count: "A {0} {2}" gives 2, while "{x}" or "{ 1}"
                    // fail to parse and are skipped. With no references the result is -1, so names
                    // start at {0}.
                    int pRef = Integer.parseInt(defaultMsg.substring(open+1, close));
                    if (pRef > highest)
                    {
                        highest = pRef;
                    }
                }
                catch (RuntimeException re)
                {
                    // it isn't munged right, try the next one
                }
            }
        }
        return highest;
    }
    
    

    private static void initializeNameProperties()
    {
        // This check is not synchronized; concurrent first calls may each load the file, and the
        // last assignment is kept.
        if (NAMES_PROPS == null)
        {
            Properties props = new Properties();
            InputStream input = NLS.class.getResourceAsStream(NAMES_PROPERTIES);

            try
            {
                if (input != null)
                {
                    props.load(input);
                }
                // Set only after a successful load. On IOException it stays null and the next call
                // tries again. A missing file gives empty properties, so name replacement does
                // nothing.
                NAMES_PROPS = props;
            }
            catch (IOException e)
            {
                LOG.error(e);
            }
            finally
            {
                try
                {
                    if (input != null)
                    {
                        input.close();
                    }
                }
                catch (IOException ignored)
                {

                }
            }
        }
    }

    /**
     * Retrieve a translatable string from a resource bundle. Caller
     * must provide the resource bundle.
     *
     * @param bundle Bundle to lookup the key
     * @param key    Key to lookup string for
     *
     * @return String for the given key; if not found the key is passed
     *         through.
     */
    public static String tr(ResourceBundle bundle, String key)
    {
        initializeNameProperties();

        // A missing key is passed through without name replacement.
        String value = key;
        try
        {
            value = replaceNames(bundle.getString(key));
        }
        catch (MissingResourceException ignored)
        {

        }

        return value;
    }

    /**
     * Retrieve a translatable string from a resource bundle. Caller must provide the resource bundle.
     *
     * @param bundle Bundle to lookup the key
     * @param key    Key to lookup string for
     * @param args   Arguments to use with parameter substutition
     * @return String for the given key; if not found the key is passed through.
     */
    public static String tr(ResourceBundle bundle, String key, Object... args)
    {
        String value = tr(bundle, key);

        // With no args, MessageFormat is skipped, so a '' in the text stays as two quotes.
        if (!value.isEmpty() && args != null && args.length > 0)
        {
            value = MessageFormat.format(value, args);
        }
        
        return value;
    }

    /**
     * Creates a translatable string based on the given
     * key using parameter substitution.  The given key is used to
     * find the translatable string (English) which is multiplexed
     * with the given arguments.  The resulting text is wrapped in the
     * correct isxcMsg syntax.
     * 
     * @param resourceBundleKey
     *			  Key of message to translate
     * @param args
     *			  Arguments to substitute for parameters in message
     *
     * @return <code>nbVarNLSString</code> representing translatable
     * 		string.
     */
    public static nbVarNLSString createNLSStringVar(String resourceBundleKey, Object... args)
    {
        return VarUtils.makeNLSString(createNLSString(resourceBundleKey, args));
    }
    /**
     * Creates a translatable string based on the given key using
     * parameter substitution.  The given key is used to find the
     * translatable string (English) which is multiplexed with the
     * given arguments.  The resulting text is wrapped in the correct
     * isxcMsg syntax.
     * 
     * @param resourceBundleKey
     *			  Key of message to translate
     * @param args
     *			  Arguments to substitute for parameters in message
     *
     * @return String representing translatable string.
     */
    public static String createNLSString(String resourceBundleKey,
                                         Object... args)
    {

        // args.length is read below, so the args array itself must not be null either.
        if (resourceBundleKey == null)
        {
            throw new NullPointerException("Cannot create an nls-string from a null message key");
        }

        String defaultMsg = null;

        if (!resourceBundleKey.isEmpty())
        {
            initializeNameProperties();

            for (int i = 0; i < bundles.length && defaultMsg == null; i++)
            {
                try
                {
                    defaultMsg = bundles[i].getString(resourceBundleKey);
                }
                catch (MissingResourceException ignored)
                {
                }
            }
        }

        if (null == defaultMsg)
        {
            LOG.warn("NLS could not find the given key: " + resourceBundleKey);
            defaultMsg = resourceBundleKey;
        }
        else
        {
            // Found text has '' collapsed and %, | and " escaped before references are counted. A
            // key used as fallback is kept exactly as given.
            defaultMsg = escapeNLSStringMsgChars(defaultMsg);
        }

        // We need to create the msg-format arguments.  Gleen the number
        // of parameter references for arguments in this message.
        int usedArgCnt = highestArgumentReferences(defaultMsg);

        // Create the buffer.
        StringBuilder sb = new StringBuilder(defaultMsg);
        //  Add support for localized names
        //   Indices 0-N are the standard message format indexing, but
        //   if there are localized names defined, we append a pipe-separated list
        //   of replacement texts for keys found in the string starting at index N+1.
        String nameParamList = nlsParameterAddNames(sb, usedArgCnt + 1);

        // prepend segment that tells parser where the message is.
        sb.insert(0, "%{isxcMsg|");

        // For each parameterDef in "defaultMsg" (index 0 to {0, 1, ... usedArgCnt})
        //   add an arg to the isxc_msg plurality segment.

        for (int i = 0; i <= usedArgCnt; i++)
        {
            // See if we have an arg for this message-format argument; missing ones stay empty.
            Object arg = (args.length > i ? args[i] : null);

            // Plain arguments fill indices 0..usedArgCnt and the name segment appended after them
            // starts at usedArgCnt+1, so this order must match the references nlsParameterAddNames
            // wrote. A missing or null argument still adds an empty segment, keeping positions
            // aligned.
            sb.append('|');
            // An nbVarNLSString already carries NLS-string syntax, so its value is inserted
            // without escaping; escaping it again would corrupt its % and | markers.
            if (arg instanceof nbVarNLSString)
            {
                // If already included as message-format substitution text, need to insert as-is.
                sb.append(((nbVarNLSString) arg).getValue());
            }
            // Escape Strings and string representations of objects.
            else if (arg != null)
            {
                // Need to escape the arg Strings, changing any double quote " to a single quote '.
                String sArg = escapeNLSStringChars(arg.toString());
                sb.append(sArg);
            }
        }
        // Add the localized nameList or param text
        sb.append(nameParamList);
        // terminates the msg-format section.
        sb.append("%}");

        // For "[inverter] fault {0}" with arg "E|2" and inverter=Example Inverter, usedArgCnt is 0
        // and the result is "%{isxcMsg|{1} fault {0}|E%|2|Example Inverter%}".
        return sb.toString();
    }
    // Create the following three Patterns only once.
    private static final Pattern PERCENT_PATTERN = Pattern.compile("%");
    private static final Pattern PIPE_PATTERN = Pattern.compile("\\|");
    private static final Pattern DOUBLE_QUOTE_PATTERN = Pattern.compile("\"");


    /**
     * Escapes NLS-string specific characters to avoid interference with the NLS-string format.
     */
    public static String escapeNLSStringChars(String userText)
    {

        // Need to escape the arg Strings
        String msg = PERCENT_PATTERN.matcher(userText).replaceAll("%%");
        // Percent is doubled before pipes are escaped; reversing the order would double the %
        // added for each pipe. "a|b%" becomes "a%|b%%".
        msg = PIPE_PATTERN.matcher(msg).replaceAll("%|");
        // Swap double quotes for single quotes
        msg = DOUBLE_QUOTE_PATTERN.matcher(msg).replaceAll("'");

        return msg;
    }
    /**
     * Matches two consecutive quotes, so "''''" collapses to "''".
     */
    private static final Pattern SINGLE_QUOTE_PATTERN = Pattern.compile("''");

    /**
     * '' is MessageFormat's escaped apostrophe in bundle text; this text is emitted without
     * MessageFormat, so a single quote is kept, then the NLS-string characters are escaped.
     */
    private static String escapeNLSStringMsgChars(String msgText)
    {
        // Collapse each pair of single quotes '' to a single quote ', then escape the NLS-string characters.
        String retText = SINGLE_QUOTE_PATTERN.matcher(msgText).replaceAll("'");
        retText = escapeNLSStringChars(retText);
        return retText;
    }

 
}
