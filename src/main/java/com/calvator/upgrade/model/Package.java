/*
 * Builds an in-memory model of a package manifest read from an XML stream, then answers install
 * questions about it. Every constructor passes into the (path, stream) constructor. That
 * constructor calls load, which parses the DOM and hands the root element to parse. parse fills
 * the header fields and sends each child element to a loader that returns a version, install set,
 * obsolete set, dependency set or info set. Construction either ends with id, dir, description and
 * version all set, or fails with UpgradeException; later calls such as isUpgradeFor,
 * areDependenciesValid, isRebootRequired and getPkgFile only read the parsed state.
 */
package com.calvator.upgrade.model;

import com.obmenix.isxc.util.XmlUtils;
import com.calvator.util.NBVersion;
import com.calvator.util.ToXml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class Package implements Comparable<Package>, ToXml {
    private final static Logger LOGGER = Logger.getLogger(Package.class);

    public static final String TAG_PACKAGE = "package";
    public static final String ATTRIBUTE_ID = "id"; // Guid of package
    public static final String ATTRIBUTE_DIR = "dir"; // install directory
    public static final String ATTRIBUTE_DESCRIPTION = "description";
    public static final String ATTRIBUTE_REBOOT = "reboot";
    private static final String TAG_UPGRADEFROM = "upgradefrom";

    private final String _path; // Path of the package (source)
    private String _id; // Id of package
    private String _dir; // Directory to unzip package to
    private String _description;
    private boolean _reboot;
    private NBVersion _version;
    /**
     * Stays null unless an upgradefrom element is parsed, so getUpgradableVersions can return
     * null. isUpgradeFor treats null and an empty list alike: any older version may upgrade.
     */
    private List<NBVersion> _upgradeFromVersion;
    /**
     * Filled in document order, one entry per fileset element; getInstallSets returns this same
     * list object, so callers see and share it.
     */
    private final List<InstallSet> _installSets;
    private final List<ObsoleteSet> _obsoleteSets;
    /**
     * Starts as an empty set from the constructor; an infoset element replaces the whole object,
     * so when there are several only the last one counts.
     */
    private InfoSet _infoSet;
    /**
     * Same rule as the info set: empty by default, and each dependencyset element replaces the
     * previous one instead of merging.
     */
    private DependencySet _dependencySet;
    /**
     * Never touched by parsing; it stays false until setUpgradeStatus is called.
     */
    private boolean _upgrade;

    /**
     * Constructor for a package. This is equivalent to the pkg.xml file
     * inside of the package tar.gz file.
     *
     * @param path
     * @throws UpgradeException
     */
    public Package(String path) throws UpgradeException {
        this(path, UpgradeUtils.getInputStream(path));
    }

    public Package(File file) throws UpgradeException {
        // The absolute path becomes _path, so every error message names the full file location.
        this(file.getAbsolutePath(), UpgradeUtils.getInputStream(file));
    }

    /**
     *
     * @param path
     * @param input Closed after loading.
     * @throws UpgradeException
     */
    public Package(String path, InputStream input) throws UpgradeException {
        // _path and the collections are set before load because load's error messages format _path
        // and parse appends to the lists. Info and dependency sets start empty so their getters
        // return a set even when the manifest has neither element.
        _path = path;
        _installSets = new ArrayList<InstallSet>();
        _obsoleteSets = new ArrayList<ObsoleteSet>();
        _infoSet = new InfoSet();
        _dependencySet = new DependencySet();
        try {
            load(input);
        } finally {
            try {
                // The stream is closed whether loading succeeds or throws. An IOException from
                // close is ignored so it cannot replace the load result or the exception already
                // in flight.
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Parses the package definition from the input stream.
     *
     * @param is
     * @throws UpgradeException
     */
    private void load(InputStream is) throws UpgradeException {
        try {
            // A null stream, for example when UpgradeUtils could not open the path, is reported as
            // UpgradeException before the parser sees it.
            if (is == null) {
                throw new UpgradeException(MessageFormat.format("Error processing input stream for {0}.", _path));
            }
            Document doc = XmlUtils.parse(is);
            parse(doc.getDocumentElement());
        } catch (SAXParseException e) {
            // SAXParseException is caught ahead of its superclass SAXException so the message can
            // report the line and column. Both, like IOException, are rethrown as UpgradeException
            // with the cause attached.
            throw new UpgradeException(MessageFormat.format("An parsing error occurred in {0}, line: {1}, column: {2}",
                            _path, e.getLineNumber(), e.getColumnNumber()), e);
        } catch (SAXException e) {
            throw new UpgradeException(MessageFormat.format("Error processing input stream for {0}.", _path), e);
        } catch (IOException e) {
            throw new UpgradeException(MessageFormat.format("Error processing input stream for {0}.", _path), e);
        }
    }

    public String getId() {
        return _id;
    }

    public String getDirectory() {
        return _dir;
    }

    public NBVersion getVersion() {
        return _version;
    }

    public Collection<NBVersion> getUpgradableVersions() {
        return _upgradeFromVersion;
    }

    public String getDescription() {
        return _description;
    }

    /**
     * Is a reboot required?  Only looks at the explicit reboot="yes" in the <package> tag.
     *
     * @return
     */
    public boolean isRebootRequired() {
        return isRebootRequired(false);
    }

    /**
     * Is a reboot required?  Only looks at the reboot="yes" explicit "reboot" tag
     * in the <package> tag if checkFileSets == false (default). If checkFileSets == true
     * a reboot is also required when any fileset requires one.
     *
     * @param checkFileSets
     * @return
     */
    public boolean isRebootRequired(boolean checkFileSets) {
        // The package-level flag decides at once when true. Install sets are scanned only when it
        // is false and the caller asks, and the scan stops at the first set that needs a reboot;
        // obsolete sets are never checked.
        boolean rc = _reboot;
        if (!rc && checkFileSets) {
            for (InstallSet is : _installSets) {
                if (is.isRebootRequired()) {
                    rc = true;
                    break;
                }
            }
        }
        return rc;
    }

    public List<InstallSet> getInstallSets() {
        return _installSets;
    }


    /**
     * @return Returns path of package (usually a tar.gz file).
     */
    public String getPath() {
        return _path;
    }

    /**
     * Returns the InstallFile enclosed within this package for the filename.
     * The filename is the fileset order and the file name, joined as "order/name".
     *
     * @param filename
     * @return
     */
    public InstallFile getPkgFile(String filename) {
        // A null filename returns null without scanning.
        if (filename != null) {
            for (InstallSet installSet : _installSets) {
                for (InstallFile installFile : installSet.getFiles()) {
                    // The key is order, a slash, then name: order 2 with file "setup.exe" gives
                    // "2/setup.exe". The first match across sets in document order is returned;
                    // loadInstallSet adds files only to EXE and RPM sets.
                    String fileSetName = installSet.getOrder() + "/"
                                         + installFile.getName();
                    if (fileSetName.equals(filename)) {
                        return installFile;
                    }
                }
            }
        }
        return null;
    }

    public InfoSet getInfoSet() {
        return _infoSet;
    }

    public DependencySet getDependencySet() {
        return _dependencySet;
    }

    /**
     * Is this package an upgrade for the currently installed packagee?
     *
     * @param installedPkg The current package installed.
     * @return
     */
    public boolean isUpgradeFor(Package installedPkg) {
        boolean upgradeTo = false;
        // All four conditions must hold: a non-null installed package, the same id, this version
        // greater than the installed one under the two-argument compareTo with true, and equal OS
        // types.
        if (installedPkg != null
                && getId().equals(installedPkg.getId())
                && getVersion().compareTo(installedPkg.getVersion(), true) > 0
                && getVersion().getOsType().equals(installedPkg.getVersion().getOsType())) {
            // When upgradefrom versions are listed, the installed version must equal one of them
            // under that comparison. A list of 4.2.17 and 4.2.18 rejects an installed 4.2.16 even
            // though it is older. Without a list, any older package with the same id and OS
            // qualifies.
            if (_upgradeFromVersion != null && !_upgradeFromVersion.isEmpty()) {
                for (NBVersion version : _upgradeFromVersion) {
                    if (version.compareTo(installedPkg.getVersion(), true) == 0) {
                        upgradeTo = true;
                        break;
                    }
                }
            } else {
                upgradeTo = true;
            }
        }
        return upgradeTo;
    }

    /**
     * Sets the upgrade status of the package.
     *
     * @param upgrade
     */
    public void setUpgradeStatus(boolean upgrade) {
        _upgrade = upgrade;
    }

    public boolean getUpgradeStatus() {
        return _upgrade;
    }

    /**
     *
     * @param root
     * @throws UpgradeException
     */
    private void parse(Element root) throws UpgradeException {
        // Checks run in order (root tag, id, dir, description), so the first missing item is the
        // one reported. reboot is optional and counts only as "yes" in any letter case; any other
        // value leaves it false.
        if (root == null || !root.getTagName().equals(TAG_PACKAGE)) {
            throw new UpgradeException(MessageFormat.format("Incorrect root tag in input stream for {0}.", _path));
        }
        if (!root.hasAttribute(ATTRIBUTE_ID)) {
            throw new UpgradeException(MessageFormat.format("Missing id attribute in input stream for {0}.", _path));
        }
        _id = root.getAttribute(ATTRIBUTE_ID);
        if (!root.hasAttribute(ATTRIBUTE_DIR)) {
            throw new UpgradeException(MessageFormat.format("Missing dir attribute in input stream for {0}.", _path));
        }
        _dir = root.getAttribute(ATTRIBUTE_DIR);
        if (!root.hasAttribute(ATTRIBUTE_DESCRIPTION)) {
            throw new UpgradeException(MessageFormat.format("Missing description attribute in input stream for {0}.",
                                                            _path));
        }
        _description = root.getAttribute(ATTRIBUTE_DESCRIPTION);
        if (root.hasAttribute(ATTRIBUTE_REBOOT)) {
            String rebootAttr = root.getAttribute(ATTRIBUTE_REBOOT);
            if (rebootAttr != null) {
                _reboot = rebootAttr.equalsIgnoreCase("yes");
            }
        }
        boolean hasVersion = false;
        NodeList children = root.getChildNodes();
        // Children are matched by node name, and anything else, including whitespace text nodes,
        // is skipped. A repeated version or upgradefrom replaces the earlier value, while fileset
        // and obsoleteset entries pile up in order.
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if ("version".equals(child.getNodeName())) {
                hasVersion = true;
                _version = loadVersion(child, "Unable to parse version tag in input stream for {0}.");
            } else if (TAG_UPGRADEFROM.equals(child.getNodeName())) {
                _upgradeFromVersion = loadUpgradeVersions(child, "Unable to parse upgrade version tag in input stream for {0}.");
            } else if ("fileset".equals(child.getNodeName())) {
                _installSets.add(loadInstallSet(child));

            } else if ("dependencyset".equals(child.getNodeName())) {
                _dependencySet = loadDependencySet (child);
            } else if ("obsoleteset".equals((child.getNodeName()))) {
                _obsoleteSets.add(loadObsoleteSet(child));
            } else if ("infoset".equals(child.getNodeName())) {
                _infoSet = loadInfoSet(child);
            }

        }
        // version is the only required child; without it construction fails even if everything
        // else parsed.
        if (!hasVersion) {
            throw new UpgradeException(MessageFormat.format("Unable to determine version in input stream for {0}.",
                                                            _path));
        }
    }


    private NBVersion loadVersion(Node versionNode, String exceptionText) throws UpgradeException {
        NamedNodeMap attrs = versionNode.getAttributes();
        if (attrs != null) {
            String version = XmlUtils.getXmlAttribute(attrs, "value");
            if (version != null) {
                String build = XmlUtils.getXmlAttribute(attrs, "build");
                // A missing build or "*" becomes an empty string, and so does a missing ostype, so
                // NBVersion never gets null for either.
                if (build == null || build.equals("*")) {
                    build = "";
                }
                String ostype = XmlUtils.getXmlAttribute(attrs, "ostype");
                if (ostype == null) {
                    ostype = "";
                }
                StringTokenizer st = new StringTokenizer(version, ".");
                if (st.countTokens() != 3) {
                    throw new UpgradeException(MessageFormat.format(exceptionText, _path));
                }
                String major = st.nextToken();
                String minor = st.nextToken();
                String rev = st.nextToken();
                NBVersion nbVersion = new NBVersion(major + "." + minor, rev, build, ostype);
                return nbVersion;
            } else {
                throw new UpgradeException(MessageFormat.format(exceptionText, _path));
            }
        } else {
            throw new UpgradeException(MessageFormat.format(exceptionText, _path));
        }
    }


    /**
     * Only version children are read. An upgradefrom element with none yields an empty list, which
     * isUpgradeFor treats like no list at all.
     */
    private List<NBVersion> loadUpgradeVersions(Node upgradeNode, String exceptionText) throws UpgradeException {
        List<NBVersion> versions = new ArrayList<NBVersion>();
        NodeList children = upgradeNode.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if ("version".equals(child.getNodeName())) {
                versions.add(loadVersion(child, exceptionText));
            }
        }
        return versions;
    }


    private InstallSet loadInstallSet(Node fileSetNode) throws UpgradeException {
        InstallSet fileSet = new InstallSet();
        // A node with any other name gets a default InstallSet back, with no attributes or files
        // applied.
        if ("fileset".equals(fileSetNode.getNodeName())) {
            NamedNodeMap attrs = fileSetNode.getAttributes();
            String rebootAttr = XmlUtils.getXmlAttribute(attrs, "reboot", true);
            String orderAttr = XmlUtils.getXmlAttribute(attrs, "order", true);
            String typeAttr = XmlUtils.getXmlAttribute(attrs, "type", true);
            String descAttr = XmlUtils.getXmlAttribute(attrs, "description", true);

            if (rebootAttr != null) {
                fileSet.setRebootRequired(rebootAttr.equalsIgnoreCase("yes"));
            }
            // order must parse as an int, such as "3"; a non-numeric value fails the whole
            // package. Without the attribute the set keeps InstallSet's default order, which also
            // becomes the prefix of getPkgFile keys.
            if (orderAttr != null) {
                try {
                    fileSet.setOrder(Integer.parseInt(orderAttr));
                } catch (Exception e) {
                    throw new UpgradeException(MessageFormat.format("Unable to parse order attribute in input stream for {0}.",
                                                                    _path));
                }
            }

            // An unrecognised type is logged and skipped, leaving the set's default type, so one
            // bad type does not reject the package. Upper-casing lets "rpm" match RPM.
            if (typeAttr != null && !typeAttr.isEmpty()) {
                try {
                    fileSet.setType(UpgradeFileType.valueOf(typeAttr.toUpperCase()));
                } catch (IllegalArgumentException e) {
                    LOGGER.error(String.format("Unknown UpgradeFileType: %s", typeAttr), e);
                }
            }

            if (descAttr != null) {
                fileSet.setDescription(descAttr);
            }

            // Files are only loaded for EXE and RPM filesets
            if (fileSet.getType().isEXE() || fileSet.getType().isRPM()) {
                NodeList children = fileSetNode.getChildNodes();
                for (int i = 0; i < children.getLength(); i++) {
                    Node child = children.item(i);
                    if (UpgradeFile.TAG_FILE.equals(child.getNodeName())) {
                        fileSet.addFile(loadInstallFile(child));
                    }
                }
            }
        }
        return fileSet;
    }

    private InstallFile loadInstallFile(Node fileNode) throws UpgradeException {
        try {
            NamedNodeMap attrs = fileNode.getAttributes();
            String nameAttr = XmlUtils.getXmlAttribute(attrs, UpgradeFile.ATTRIBUTE_NAME);
            String sizeAttr = XmlUtils.getXmlAttribute(attrs, UpgradeFile.ATTRIBUTE_SIZE);
            String md5Attr = XmlUtils.getXmlAttribute(attrs, UpgradeFile.ATTRIBUTE_MD5);
            String fprintAttr = XmlUtils.getXmlAttribute(attrs, UpgradeFile.ATTRIBUTE_FINGER_PRINT);

            // size defaults to 0 when absent. Any failure, including a non-integer size, becomes a
            // generic UpgradeException and the cause is not attached.
            int size = 0;
            if (sizeAttr != null) {
                size = Integer.parseInt(sizeAttr);
            }
            InstallFile installFile = new InstallFile(nameAttr, size, md5Attr, fprintAttr);
            return installFile;

        } catch (Exception e) {
            throw new UpgradeException(MessageFormat.format("Unable to open upgrade file in input stream for {0}.",
                                                            _path));
        }
    }


    private DependencySet loadDependencySet(Node dependSetNode) throws UpgradeException {
        DependencySet dependencySet = new DependencySet();

        NodeList children = dependSetNode.getChildNodes();
        for (int i = 0 ; i < children.getLength() ; i++) {
            Node child = children.item(i);
            // For each depend element only the first version child is used, because of the break,
            // and the id is mapped to it. Any failure, including a malformed version, is rethrown
            // with the generic "Unable to determine version" text, which replaces loadVersion's
            // message.
            if ("depend".equals(child.getNodeName())) {
                NamedNodeMap attrs = child.getAttributes();
                try {
                    String idAttr = XmlUtils.getXmlAttribute(attrs, "id");
                        NodeList versions = child.getChildNodes();
                        if (versions != null && versions.getLength() > 0) {
                            for (int idx = 0 ; idx < versions.getLength() ; idx++) {
                                Node node = versions.item(idx);
                                if ("version".equals(node.getNodeName())) {
                                    dependencySet.put(idAttr, loadVersion(node,
                                            "Unable to determine dependency version in input stream for {0}."));
                                    break;
                                }
                            }
                        }

                } catch (Exception e) {
                    throw new UpgradeException(MessageFormat.format("Unable to determine version in input stream for {0}.",
                                                                    _path));

                }
            }

        }

        return dependencySet;
    }


    private InfoSet loadInfoSet(Node infoSetNode) throws UpgradeException {
        InfoSet infoSet = new InfoSet();
        if ("infoset".equals(infoSetNode.getNodeName())) {
            NodeList children = infoSetNode.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                // Only file children are read, each becoming an InfoFile built from its name and
                // display attributes.
                if (UpgradeFile.TAG_FILE.equals(child.getNodeName())) {
                    infoSet.addFile(loadInfoFile(child));
                }
            }
        }
        return infoSet;
    }


    private InfoFile loadInfoFile(Node fileNode) throws UpgradeException {
        try {
            NamedNodeMap attrs = fileNode.getAttributes();
            String nameAttr = XmlUtils.getXmlAttribute(attrs, UpgradeFile.ATTRIBUTE_NAME);
            String displayAttr = XmlUtils.getXmlAttribute(attrs, UpgradeFile.ATTRIBUTE_DISPLAY);

            InfoFile infoFile = new InfoFile(nameAttr, displayAttr);
            return infoFile;

        } catch (Exception e) {
            // Any failure while reading the attributes or building the InfoFile is reported with
            // this message, without the cause.
            throw new UpgradeException(MessageFormat.format("Unable to open info file in input stream for {0}.", _path));
        }
    }

    private ObsoleteSet loadObsoleteSet(Node obsoleteSetNode) throws UpgradeException {
        ObsoleteSet fileSet = new ObsoleteSet();
        if ("obsoleteset".equals(obsoleteSetNode.getNodeName()))  {
            NamedNodeMap attrs = obsoleteSetNode.getAttributes();

            String rebootAttr = XmlUtils.getXmlAttribute(attrs, "reboot", true);
            String orderAttr = XmlUtils.getXmlAttribute(attrs, "order", true);

            // Unlike filesets, reboot here goes through Boolean.parseBoolean, so only "true" in
            // any case sets it and "yes" leaves it false.
            if (rebootAttr != null) {
                fileSet.setRebootRequired(Boolean.parseBoolean(rebootAttr));
            }
            if (orderAttr != null) {
                try {
                    fileSet.setOrder(Integer.parseInt(orderAttr));
                } catch (Exception e) {
                    throw new UpgradeException(MessageFormat.format("Unable to parse obsoleteset order in input stream for {0}.",
                                                                    _path));

                }
            }

            String typeAttr = XmlUtils.getXmlAttribute(attrs, "type", true);
            if (typeAttr != null) {
                // This valueOf call has no catch here, so an unknown type leaves the constructor
                // as IllegalArgumentException rather than UpgradeException or a log entry.
                fileSet.setType(UpgradeFileType.valueOf(typeAttr.toUpperCase()));
            }

            // Files are read for every obsolete set, whatever its type.
            NodeList children = obsoleteSetNode.getChildNodes();
            for (int i = 0; i < children.getLength(); i++) {
                Node child = children.item(i);
                if (UpgradeFile.TAG_FILE.equals(child.getNodeName())) {
                    fileSet.addFile(loadObsoleteFile(child));
                }
            }
        }
        return fileSet;
    }


    private ObsoleteFile loadObsoleteFile(Node fileNode) throws UpgradeException {
        try {
            NamedNodeMap attrs = fileNode.getAttributes();
            String nameAttr = XmlUtils.getXmlAttribute(attrs, UpgradeFile.ATTRIBUTE_NAME);
            ObsoleteFile obsoleteFile = new ObsoleteFile(nameAttr);
            return obsoleteFile;

        } catch (Exception e) {
            throw new UpgradeException(MessageFormat.format("Unable to open obsoleteset file in input stream for {0}.",
                                                            _path));
        }
    }


    /**
     * Because every pair compares equal, a stable sort such as Collections.sort keeps a list's
     * existing order. A TreeSet or TreeMap keyed on Package would keep only one package.
     */
    @Override
    public int compareTo(Package o) {
        // All packages are treated as equal
        return 0;
    }


    @Override
    public String toXml() {
        // Only id, dir and description are written, each XML-encoded, into an empty package
        // element; version, sets and dependencies are not written out.
        StringBuilder sb = new StringBuilder();
        sb.append("<" + TAG_PACKAGE + " " + ATTRIBUTE_ID + "=\"" + XmlUtils.encodeToXml(getId())
                + "\" " + ATTRIBUTE_DIR + "=\"" + XmlUtils.encodeToXml(getDirectory()) + "\" "
                + ATTRIBUTE_DESCRIPTION + "=\"" + XmlUtils.encodeToXml(getDescription()) + "\">");

        sb.append("</" + TAG_PACKAGE + ">");
        return sb.toString();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Package:\n");
        sb.append("    id:           ").append(_id).append('\n');
        sb.append("    version:      ").append(_version).append('\n');
        sb.append("    dir:          ").append(_dir).append('\n');
        sb.append("    description:  ").append(_description).append('\n');
        return sb.toString();
    }

    /**
     * Check that the required dependencies for this package exist.
     * @param packageList List of currently downloaded/known packages.
     * @return
     */
    public boolean areDependenciesValid(List<Package> packageList) {
        // Each dependency id starts as false and becomes true only when packageList holds a
        // package with that id whose version compares equal under the one-argument compareTo. The
        // result is true only if every entry is true. Depending on A 1.0.3 and B 2.1.0 while A
        // 1.0.3 and B 2.0.0 are listed returns false because of B. A null list makes every
        // dependency false.
        boolean valid = false;
        if (!_dependencySet.isEmpty()) {
            Map<String, Boolean> dependencyValidMap = new HashMap<String, Boolean>();
            for (String dependencyPackageId : _dependencySet.keySet()) {
                dependencyValidMap.put(dependencyPackageId, Boolean.FALSE);
                Package pkg = getPackageById(dependencyPackageId, packageList);
                if (pkg != null && pkg.getVersion() != null) {
                    NBVersion dependencyPackageVersion = _dependencySet.get(dependencyPackageId);
                    if (pkg.getVersion().compareTo(dependencyPackageVersion) == 0) {
                        dependencyValidMap.put(dependencyPackageId, Boolean.TRUE);
                    }
                }
            }
            for (Boolean dependencyValid : dependencyValidMap.values()) {
                if (dependencyValid) {
                    valid = true;
                } else {
                    valid = false;
                    break;
                }
            }
        } else {
            // This package has not dependencies, thus the dependencies are OK!
            valid = true;
        }
        return valid;
    }

    private Package getPackageById(String packageId, List<Package> packageList) {
        Package retPackage = null;
        // The first package whose id matches wins. A null id or null list returns null, and listed
        // packages with null ids never match.
        if (packageId != null && packageList != null) {
            for (Package pkg : packageList) {
                if (packageId.equals(pkg.getId())) {
                    retPackage = pkg;
                    break;
                }
            }
        }
        return retPackage;
    }
}
