package com.calvator.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Java implementation of getopt.
 */
public final class GetOpt {
    /** Used for getting help info. */
    public static final char HELP_OPTION = '?';

    /** Used when parsing arguments without an option prefix. */
    public static final char REMAINING_ARGS_OPTION = '*';

    private char option = REMAINING_ARGS_OPTION;
    private final ArrayList<String> argument = new ArrayList<>();

    /**
     * This method is used to parse the options from the command-line.
     *
     * @param argv      Arguments to parse. A single element is split on spaces.
     * @param optstring Valid options. Use the GetOpt format description.
     * @return non-null List of used options, may be empty
     * @throws IllegalArgumentException if a specified option is not defined.
     */
    public static List<GetOpt> getopts(String[] argv, String optstring) throws IllegalArgumentException {
        if (argv == null) {
            // getopt on null argv array should return
            // an empty getopt array, and just quit.
            return new ArrayList<>();
        }
        // Important to define once here rather than
        // many times within our for loops!
        ArrayList<GetOpt> retVal = new ArrayList<>();
        ArrayList<String> argvList = new ArrayList<>();

        // A single element is split on spaces, so "-o out.txt" passed as one string parses the
        // same as two elements. An empty array yields an empty list.
        if (argv.length == 1) {
            StringTokenizer tokens = new StringTokenizer(argv[0], " ");
            while (tokens.hasMoreTokens()) {
                argvList.add(tokens.nextToken());
            }
        } else {
            argvList.addAll(Arrays.asList(argv));
        }

        // Only reached for non-null argv, so optstring must be non-null from here on.
        int optlength = optstring.length();

        for (int i = 0; i < argvList.size(); i++) {
            String currArg = argvList.get(i);
            if ((currArg != null) && (currArg.startsWith("-"))) {
                // Set current option length ignoring
                // the '-'.
                int currOptLength = currArg.length() - 1;

                // A bare "-" names no option and is rejected.
                if (currOptLength < 1) {
                    // We have an useless option, throw an error.
                    throw new IllegalArgumentException(currArg);
                }

                char[] currChars = new char[currOptLength];
                // Copies the chars after the '-', so "-Flmpn" becomes F, l, m, p, n, each handled
                // as its own option.
                currArg.getChars(1, currOptLength + 1, currChars, 0);

                // At this point, we can assume that any option processed here has
                // the '-' removed.  I have put this in a loop because the user can
                // type in multi-options.
                // Ex: "ls -Flmpn"
                // This is a good argument to support the 'optional' argument
                // support in the 'GetOpt' format.
                for (int j = 0; j < currOptLength; j++) {
                    GetOpt currOption = null;
                    int offset = optstring.indexOf(currChars[j]);

                    if (offset >= 0) {
                        // The current option requires an argument.
                        // This statement checks for the ':' or '.' that
                        // define optional arguments.
                        if (((offset + 1) < optlength) && (optstring.charAt(offset + 1) == ':')) {
                            // A required argument is the next element when the option ends its
                            // cluster, else the rest of the cluster. With "o:", "-ofile" gives o
                            // with "file".
                            if ((j + 1) >= currOptLength) {
                                // We need to get the next argument
                                i++;
                                if (i >= argvList.size()) {
                                    String errorStr = optionAsString(currChars[j]);

                                    throw new IllegalArgumentException(errorStr + " Requires arguments.");
                                }
                                currOption = new GetOpt(currChars[j], argvList.get(i));
                            } else {
                                currOption = new GetOpt(currChars[j], new String(currChars, j + 1,
                                        currOptLength - 1 - j));
                                // The rest of the cluster was used as the argument, so this ends
                                // the cluster loop.
                                j = currOptLength;
                            }

                            if (((offset + 2) < optlength) && (optstring.charAt(offset + 2) == ':')) {
                                // multiple extra arguments, keep adding them.
                                while ((i + 1) < argvList.size()) {
                                    String possible = argvList.get(i + 1);
                                    if (possible.startsWith("-")) {
                                        // bail, we found the next argument.
                                        break;
                                    }

                                    i++;
                                    currOption.argument.add(possible);
                                }
                            }

                        } else if (((offset + 1) < optlength) && (optstring.charAt(offset + 1) == '.')) {
                            // An optional argument
                            if ((j + 1) >= currOptLength) {
                                if ((i + 1) < argvList.size()) {
                                    String tmpArg = argvList.get(i + 1);
                                    if (tmpArg.startsWith("-")) {
                                        // We didn't get an optional argument, treat as
                                        // a normal boolean flag
                                        currOption = new GetOpt(currChars[j], null);
                                    } else {
                                        // We have an argument for the optional option.
                                        i++;
                                        if (i >= argvList.size()) {
                                            String errorStr = optionAsString(currChars[j]);
                                            throw new IllegalArgumentException(errorStr + " " + currArg);
                                        }
                                        currOption = new GetOpt(currChars[j], argvList.get(i));
                                    }
                                } else {
                                    // We are the last argument, so this must be
                                    // either an optional argument or a bool.  :)
                                    // so we chose the bool!
                                    currOption = new GetOpt(currChars[j], null);
                                }
                            } else {
                                // check for another option
                                char nextChar = currChars[j + 1];
                                // Inside a cluster, an optional argument is taken from the rest of
                                // the cluster unless the next char is itself in optstring. With
                                // "v.x", "-vx" gives flags v and x, while "-v3" gives v with "3".
                                if (optstring.indexOf(nextChar) >= 0) {
                                    currOption = new GetOpt(currChars[j], null);
                                } else {
                                    currOption = new GetOpt(currChars[j], new String(currChars, j + 1,
                                            currOptLength - 1 - j));
                                    j = currOptLength;
                                }
                            }
                        } else {
                            currOption = new GetOpt(currChars[j], null);
                        }
                    } else if (currChars[j] == HELP_OPTION) {
                        currOption = new GetOpt(currChars[j], null);
                    } else {
                        throw new IllegalArgumentException(optionAsString(currChars[j]));
                    }
                    // Entries keep command-line order, and a repeated option gives a separate
                    // entry each time.
                    retVal.add(currOption);
                }
            } else {
                // The first element not starting with '-' ends option parsing. It and every later
                // element go into one '*' entry, and any later '-' element is rejected.
                GetOpt remain = null;
                for (; i < argvList.size(); i++) {
                    String tmpArg = argvList.get(i);
                    if (tmpArg.startsWith("-")) { // found an invalid option
                        throw new IllegalArgumentException(tmpArg);
                    }

                    if (remain == null) {
                        remain = new GetOpt(REMAINING_ARGS_OPTION, tmpArg);
                    } else {
                        remain.argument.add(tmpArg);
                    }
                }
                if (remain != null) {
                    retVal.add(remain);
                }
                break;
            }
        }
        return retVal;
    }

    private static String optionAsString(char option) {
        return "-" + option;
    }

    private GetOpt(char opt, String value) {
        option = opt;
        // A null value leaves the list empty, so getArgument returns null for flags.
        if (value != null) {
            argument.add(value);
        }
    }

    /**
     * Get the actual option.
     *
     * @return the option
     */
    public char getOption() {
        return option;
    }

    /**
     * Gets the argument if it is available,
     * otherwise return a null string.
     *
     * @return the argument, or null if there is none
     */
    public String getArgument() {
        if (!argument.isEmpty()) {
            StringBuilder buf = new StringBuilder();
            final int num = argument.size();
            for (int i = 0; i < num; i++) {
                buf.append(argument.get(i));
                if ((i + 1) < num) {
                    buf.append(' ');
                }
            }
            // Arguments are joined with single spaces. Trim then strips only leading and trailing
            // whitespace of the joined text.
            return buf.toString().trim();
        }
        return null;
    }

    /**
     * Get the list of arguments. If some were given that did not
     * have options matching their location in the argument list as specified,
     * their values will be appended here.
     * <p>This list is modifiable 
     * 
     * @return a non-null list of arguments
     */
    public List<String> getArguments() {
        // This is the internal list, so changes made through it also change what getArgument
        // returns.
        return argument;
    }
}
