/*
 * Defines a fixed set of measurement units, each carrying a short display label, a longer
 * description and the name of its counterpart unit in another measurement system. Callers read
 * these three values through the accessors. The alternate is only a constant name held as a
 * string, so turning it back into a unit takes a separate lookup such as
 * Units.valueOf(unit.alternate()). A unit whose alternate names itself has no counterpart, so a
 * caller can test for that case and leave the value unchanged.
 */
package com.se.calvator.common.model;

/**
 * Enumeration of unit types and their string representations
 */
public enum Units {

    // Distance per time
    METERS_PER_SEC     ("m/sec",       "meters per second",        "FEET_PER_SEC"),
    /**
     * Speed units come in metric and imperial pairs that point at each other: FEET_PER_SEC gives
     * METERS_PER_SEC, which in turn gives FEET_PER_SEC.
     */
    FEET_PER_SEC       ("ft/sec",      "feet per second",          "METERS_PER_SEC"),
    METERS_PER_MIN     ("m/min",       "meters per minute",        "FEET_PER_MIN"),
    FEET_PER_MIN       ("ft/min",      "feet per minute",          "METERS_PER_MIN"),
    
    // Power
    KVA                ("kVa",         "kilovolt-ampere",          "KVA"),
    /**
     * Every power unit names itself as its alternate, so asking for another system returns the
     * same unit.
     */
    VA                 ("Va",          "volt-ampere",              "VA"),
    KVA_PER_HOUR       ("kVa/hr",      "kilovolt-ampere per hour", "KVA_PER_HOUR"),
    VA_PER_HOUR        ("Va/hr",       "volt-ampere per hour",     "VA_PER_HOUR"),
    
    /**
     * The current units differ only by scale prefix and each names itself as alternate, so no
     * conversion between prefixes is implied here.
     */
    AMPS               ("A",           "ampere",                   "AMPS"),
    MILLIAMPS          ("mA",          "milliamps",                "MILLIAMPS"),
    KA                 ("kA",          "kiloamps",                 "KA"),
    MA                 ("MA",          "megaamps",                 "MA"),
    GA                 ("gA",          "gigaamps",                 "GA"),
    TA                 ("tA",          "teraaamps",                "TA"),
    PA                 ("pA",          "petaaamps",                "PA"), 

    /**
     * Temperature and water-column pressure map both ways, for example CELSIUS to FAHRENHEIT and
     * back.
     */
    CELSIUS                   ("C",     "celsius",             "FAHRENHEIT"),
    CENTIMETERS_WATER_COLUMN  ("cm",    "cm",                  "INCHES_WATER_COLUMN"),
    INCHES_WATER_COLUMN       ("in",    "in",                  "CENTIMETERS_WATER_COLUMN"),
    FAHRENHEIT                ("F",     "fahrenheit",          "CELSIUS"),
    KWH                ("kWH",         "kilowatt-hour",            "KWH"),

    /**
     * NUMERIC marks a plain number with no unit and no alternate.
     */
    NUMERIC            ("",            "unitless numerical value", "NUMERIC"),
    HERTZ              ("Hz",          "hertz",                    "HERTZ"),
    KHZ                ("kHz",         "kilohertz",                "KHZ"),
    MHZ                ("MHz",         "megahertz",                "MHZ"),
    GHZ                ("GHz",         "gigahertz",                "GHZ"),
    THZ                ("THz",         "terahertz",                "THZ"),
    PHZ                ("PHz",         "petahertz",                "PHZ"),
     
    /**
     * PERCENT and RELATIVE_PERCENT spell their labels out as words rather than using a symbol.
     */
    PERCENT            ("percent",     "percent",                  "PERCENT"),
    RELATIVE_PERCENT   ("relativepercent", "relative percent",     "RELATIVE_PERCENT"),
       
    WATTS              ("W",           "watts",                    "WATTS"),
    KW                 ("kW",          "kilowatts",                "KW"),
    MW                 ("MW",          "megawatts",                "MW"), 
    GW                 ("GW",          "gigawatts",                "GW"), 
    TW                 ("TW",          "terawatts",                "TW"), 
    PW                 ("PW",          "petawatts",                "PW"),         
        
    /**
     * All metric pressure units map to PSI, but PSI maps back only to PASCAL, so the mapping is
     * not reversible: HPA goes to PSI, and PSI then goes to PASCAL.
     */
    PASCAL             ("Pa",          "pascal",                  "PSI"),
    HPA                ("hPa",         "hectopascal",             "PSI"),
    KPA                ("kPa",         "kilopascal",              "PSI"),
    MPA                ("MPa",         "megapascal",              "PSI"), 
    GPA                ("GPa",         "gigapascal",              "PSI"), 
    PSI                ("psi",         "pounds per square inch",  "PASCAL"),

    KVAR               ("kVAR",        "kilovolt-ampere reactive",  "KVAR"),
    VAR                ("VAR",         "volt-ampere reactive",      "VAR"), 
    KVAR_PER_HOUR      ("kVAR/hr",     "kilovolt-ampere reactive per hour",  "KVAR_PER_HOUR"),
    VAR_PER_HOUR       ("VAR/hr",      "volt-ampere reactive per hour",      "VAR_PER_HOUR"),  

    /**
     * STATE tags a value that holds a state as a string rather than a number.
     */
    STATE           ("",       "String value representing the state",      "STATE"),  

    /**
     * Time units are the same in every system, so each names itself as alternate.
     */
    MILLISECONDS       ("ms",        "milliseconds",         "MILLISECONDS"),
    SECONDS            ("sec",       "seconds",              "SECONDS"),
    MINUTES            ("min",       "minutes",              "MINUTES"),
    HOURS              ("hours",     "hours",                "HOURS"),
    DAYS               ("days",      "days",                 "DAYS"),
    WEEKS              ("weeks",     "weeks",                "WEEKS"),
    MONTHS             ("months",    "months",               "MONTHS"),
    YEARS              ("years",     "years",                "YEARS"),

    VOLTS              ("V",        "voltage",               "VOLTS"),
    KV                 ("kV",       "kilovolts",             "KV"),
    MV                 ("mV",       "megavolts",             "MV"), 
    GV                 ("gV",       "gigavolts",             "GV"), 
    TV                 ("tV",       "teravolts",             "TV"), 
    PV                 ("pV",       "petavolts",             "PV"), 

    
    /**
     * Mass maps both ways by size: GRAMS with OUNCES and KILOGRAMS with POUNDS.
     */
    GRAMS              ("grams",     "grams",                "OUNCES"),
    KILOGRAMS          ("kg",        "kilograms",            "POUNDS"),
    OUNCES             ("oz",        "ounces",               "GRAMS"),
    POUNDS             ("lbs",       "pounds",               "KILOGRAMS"),
    
    /**
     * Length mapping is many-to-one. MILLIMETERS and CENTIMETERS both give INCHES, and YARDS and
     * MILES both give METERS, while METERS gives FEET. Labels also repeat across constants, since
     * CENTIMETERS and CENTIMETERS_WATER_COLUMN both use "cm", so a label alone cannot identify a
     * constant.
     */
    MILLIMETERS        ("mm",        "mm",                   "INCHES"),
    CENTIMETERS        ("cm",        "cm",                   "INCHES"),
    METERS             ("m",         "m",                    "FEET"),
    INCHES             ("in",        "in",                   "CENTIMETERS"),
    FEET               ("ft",        "ft",                   "METERS"),
    YARDS              ("yd",        "yd",                   "METERS"),
    MILES              ("miles",     "miles",                "METERS"),
    
    /**
     * Area units pair one-to-one and both ways, for example SQUARE_METERS with SQUARE_FEET.
     */
    SQUARE_CENTIMETERS ("sqcm",      "sq cm",                "SQUARE_INCHES"),
    SQUARE_METERS      ("sqm",       "sq m",                 "SQUARE_FEET"),
    SQUARE_INCHES      ("sqin",      "sq in",                "SQUARE_CENTIMETERS"),
    SQUARE_FEET        ("sqft",      "sq ft",                "SQUARE_METERS"),
    
    /**
     * Data size units keep their own name as alternate.
     */
    BYTES              ("bytes",     "bytes",                "BYTES"),
    KB                 ("kb",        "kilobytes",            "KB"),
    MB                 ("mb",        "megabytes",            "MB"),
    GB                 ("gb",        "gigabytes",            "GB"),
    TB                 ("tb",        "terabytes",            "TB"),
    PB                 ("pb",        "petaabytes",           "PB"),
    
    /**
     * Volume flow units have no metric-to-imperial link here; liters and gallons each point to
     * themselves.
     */
    LITER_PER_SEC      ("L/sec",        "liters per second",    "LITER_PER_SEC"),
    LITER_PER_MIN      ("L/min",        "liters per minute",    "LITER_PER_MIN"),
    LITER_PER_HR       ("L/hr",         "liters per hour",      "LITER_PER_HR"),
    
    GAL_PER_SEC        ("gal/sec",      "gallons per second",   "GAL_PER_SEC"),
    GAL_PER_MIN        ("gal/min",      "gallons per minute",   "GAL_PER_MIN"),
    GAL_PER_HR         ("gal/hr",       "gallons per hour",     "GAL_PER_HR"),
    
    /**
     * These last units have no alternate system.
     */
    RPM                ("rpm",          "rpm",                  "RPM"),
    RUN_HOURS          ("run hours",    "run hours",            "RUN_HOURS"),
    STRING             ("string",       "string",               "STRING"),
    DB                 ("db",           "db",                   "DB"),
    /**
     * New constants must be added before the semicolon that follows, and alternate strings must
     * exactly match a constant name or valueOf throws IllegalArgumentException.
     */
    UNKNOWN            ("",             "",                     "UNKNOWN"),
    ;

    /** Short display label of the unit */
    public String label() { return _label; }

    /** Units descriptive string */
    public String description() { return _description; }

    /** Returns the alternate system of measurement for the enumerated unit type */
    public String alternate(){ return _alternate; } 

    /** Labeled enumeration constructor */
    Units(String label, String description, String alternate)
    {
        // The alternate is stored as a name rather than a Units value because a constant's
        // arguments are evaluated before later constants exist.
        this._label = label;
        this._description = description;
        this._alternate = alternate;
    }

    /**
     * The three fields are final and set once in the constructor, so a constant's label,
     * description and alternate never change.
     */
    private final String _label;
    private final String _description;
    private final String _alternate;

}
