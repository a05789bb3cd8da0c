package com.calvator.upgrades;

import com.calvator.net.url.Http;
import com.calvator.net.url.HttpHints;
import com.calvator.net.url.HttpResult;
import com.calvator.threadsched.ThreadPool;
import com.calvator.upgrades.templates.Template500;
import com.calvator.upgrades.templates.TemplateInterface;
import com.calvator.util.NBConstants;
import com.calvator.util.NBVersion;
import com.calvator.xfer.settings.BotzWareInfoContainer;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;

/**
 * This class is used to allow hardware nodes to download and install upgrades
 * to the microsoft CE platform, the os image, and the application.
 *
 * It is responsible for:
 * <UL>
 * <LI>Getting lists of available upgrades.
 * <LI>Performing upgrades to nodes.
 * </UL>
 */

public class UpgradeSystem {
    // BUGBUG: The static code should probably go through some thread pool
    // manager. Performing local copies of some of these things is really
    // unreliable. To be implemented...

    /**
     * Logger to use for recording messages.
     */
    private static final Logger LOG = Logger.getLogger(UpgradeSystem.class);

    /**
     * BotzWare SubDirectory
     */
    public static final String BW_APP_SUBDIR = "/bwapps";

    // file names & directories. These should be the same for all nodes.
    public static final String ROM_FILE    = "rom.bin";
    public static final String COMBO_FILE  = "combo.bin";

    // target web machine. May eventually become part of the node
    // object to indicate who they pick up upgrades from.
    // BUGBUG: If these values are changed the upgrade panel access needs to be fixed also
    public static final String WEB_HOST               = "firmware.example";
    public static final String WEB_NBCBWARE_UPDATE_DIR = "/bcBWupdates";
    public static final String NBC_UPDATE_DIR = "/data/swupdates";
    public static final String BC_APP_SUBDIR = "bcapps";

    /**
     * Default location to check for upgrades.
     */
    protected static final String WEB_URL = "http://" + WEB_HOST;

    /**
     * Mode used when we are doing a NW220 firmware/OS upgrade.
     */
    protected static final short UPGRADE_MODE = 0;

    /**
     * Mode used when we are doing a BotzWare application install. Includes uninstalls.
     */
    protected static final short INSTALL_APP_MODE = 1;

    /**
     * Mode used when we are copying a file to the nw220 server machine.
     */
    protected static final short INSTALL_FILE_MODE = 2;

    /**
     * The mode used when removing a BotzWare application from a NW220.
     */
    protected static final short UNINSTALL_APP_MODE = 3;

    // BUGBUG: eventually need to support multiple OS verisons
    protected static final String BW_VERSION_FILE = ".version";
    protected static final String RAPTOR_VERSION_FILE = "raptor.version";
    protected static final String MOZART_VERSION_FILE = "mozart.version";

    /**
     * File that contains information about available cube inserts.
     */
    protected static final String BW_APP_VERSION_FILE = "appindex.apx";
    protected static final String BC_APP_VERSION_FILE = "appindex.apx";
    protected static final String OLD_BW_APP_VERSION_FILE = ".index";

    // The NBC version file
    protected static final String NBC_VERSION_FILE = "onyx.version";

	// The NBC 2.0 version file
	protected static final String NBC_20_VERSION_FILE = "blackhawk.version";

    private static UpgradeSystem onlyInstance = null;

    /**
     * Used to cache the different templates.
     */
    private final Hashtable<Class<?>, TemplateInterface> cache;

    /**
     * Variable used to indicate the result of the last attempt to network
     * with the web server for a list of updates.
     */
    private static boolean lastContactGood = true;

    /**
     * String used to determine whether we need to check again whether the
     * web server is available.
     */
    private static String lastURL = "";

    /**
     * Threads used to install node upgrades.
     */
    private ThreadPool upgradeThreads;

    public UpgradeSystem() {
        cache = new Hashtable<Class<?>, TemplateInterface>();
        upgradeThreads = null;
    }

    public static UpgradeSystem getInstance() {
        synchronized(UpgradeSystem.class) {
            if (onlyInstance == null) {
                onlyInstance = new UpgradeSystem();
            }
        }
        return onlyInstance;
    }

    public static String getDefaultURL() {
        return WEB_URL;
    }

    public List<Release> getAvailableReleases(String webUrl, Release defaultRelease) throws BadConnectionException {
        List<Release> retVal = new ArrayList<Release>();
        List<Release> known = getKnownReleases(webUrl);
        if(known.isEmpty()) {
            if(lastContactGood) {
                lastContactGood = false;

                if(webUrl != null) {
                    lastURL = webUrl;
                } else {
                    lastURL = WEB_URL;
                }
            }
            return retVal;
        } else {
            lastContactGood = true;
            lastURL = "";
        }

        if (defaultRelease != null) {
            // Default release is a major point release.
            float myVer = 1.2f;
            try {
                myVer = Float.parseFloat(defaultRelease.getMajorVersion());
            } catch(NumberFormatException nfe) {
                //NumberFormatException, move to default ver
            }

            int count = known.size();
            for(int i=0; i<count; i++) {
                Release curr = known.get(i);
                float newVer = curr.getMajorVersionFloat();
                if(newVer >= myVer) {
                    retVal.add(curr);
                }
            }
        } else {
            retVal = known;
        }
        Collections.sort(retVal);
        return retVal;
    }

    /**
     * Used to retrieve the list of known releases that are available for this model
     *
     * @param webUrl String
     * @param model String
     * @return List
     * @throws BadConnectionException
     */
    public static List<Release> getKnownReleasesForThisModel(String webUrl, String model) throws BadConnectionException {
        return getKnownReleasesForThisModel(webUrl, model, "master.release.nbc");
    }

    public static List<Release> getKnownReleasesForThisModel(String webUrl, String model, String relFile) throws BadConnectionException {

        List<Release> known = getKnownReleases(webUrl, relFile);
        List<Release> retVal = new ArrayList<Release>();

        // return all known releases if the model isn't known
        if(model == null || model.isEmpty()) {
            retVal = known;
        }
        else {
            int total=known.size();
            for (int cnt=0; cnt<total; cnt++) {
                Release thisRel = known.get(cnt);
                if (thisRel.hasModel(model)) {
                    retVal.add(thisRel);
                }
            }
        }
        return retVal;
    }

    private static  String readFileContents(File sourceFile) throws IOException{
        StringBuilder buffer=new StringBuilder();
        BufferedReader input = null;
        try{
            input = new BufferedReader(new FileReader(sourceFile));
            String inLine;
            while((inLine=input.readLine())!=null){
                buffer.append(inLine).append('\n');
            }
            return buffer.toString();
        }
        finally{
            if(input != null){
                try{
                    input.close();
                }catch(IOException e){
                    //parsing cause exception or error, no need go into this
                }
            }
        }
    }

    private static String readURLContents(URL url) throws BadConnectionException {
        StringBuilder retval=new StringBuilder();
        HttpResult result = null;
        try{
            HttpHints hints = new HttpHints(url);

            hints.setTimeout(15000);
            result = Http.execute(hints);
            if(result.getURLReturnCode()==404){
                throw new BadConnectionException("URL cannot be read or is invalid.");

            }
            else{
                InputStream in;
                in=result.getInputStream();
                if(in==null){// HTTP error!
                    LOG.warn(MessageFormat.format("HTTP error: {0}, {1}", result.getURLReturnCode(), result.getURLReturnCodeString()));
                    throw new BadConnectionException("URL cannot be read or is invalid.");
                } else{
                    BufferedReader reader=new BufferedReader(new InputStreamReader(in));
                    String inLine;
                    while((inLine=reader.readLine())!=null){
                        retval.append(inLine).append("\n");
                    }
                }
            }
        }
        catch(IOException e){
            Logger.getLogger(UpgradeSystem.class).warn(MessageFormat.format("URL cannot be read or is invalid.\n{0}\n{1}", url.toString(), e.getMessage()));
            throw new BadConnectionException("URL cannot be read or is invalid.");
        }
        finally{
            if(result != null) result.close();
        }
        return retval.toString();
    }

    public static List<BotzWareInfoContainer> getAvailableBWUpgrades (String webUrl) throws MalformedURLException, BadConnectionException {
        return getAvailableBWUpgrades(webUrl, "master.release.nbc");
    }

    public static List<BotzWareInfoContainer> getAvailableBWUpgrades(String webUrl, String relFile) throws MalformedURLException, BadConnectionException {
        if(webUrl == null) {
            webUrl = WEB_URL;
        }
        List<BotzWareInfoContainer> retval = new ArrayList<BotzWareInfoContainer>();
        BWVersion bw;
        BotzWareInfoContainer bwInfo;
        List<String> models;

        List<Release> releaseList = getKnownReleases(webUrl, relFile);
        for(Release rel: releaseList) {
            models = rel.getBotModels();

            // Search the release's models for a bot; once a version file
            // is found for it, move on to the next release.
            for(int mod = 0; mod < models.size(); mod++){
                String model = models.get(mod);

                if (isABot(model)) {
                    // First check for a .version file.
                    String buff = loadVersionFile(webUrl, rel, BW_VERSION_FILE);
                    if(buff != null && !buff.isEmpty()) {
                        bw = parseBWVersion(buff, rel.getDescription());
                        // Build container from structures for Bots.
                        bwInfo = new BotzWareInfoContainer(models, NBVersion.buildNBVersion(bw.getComboVersion()));
                        retval.add (bwInfo);
                        break;
                    }

                    // Check for potential raptor version
                    buff = loadVersionFile(webUrl, rel, RAPTOR_VERSION_FILE);
                    // Check for potential mozart version
                    if (buff == null || buff.isEmpty()) {
                        buff = loadVersionFile(webUrl, rel, MOZART_VERSION_FILE);
                    }

                    if(buff != null && !buff.isEmpty()) {
                        ByteArrayInputStream inStream = new ByteArrayInputStream(buff.getBytes());
                        RaptorVersion raptor = new RaptorVersion(inStream);
                        try {
                            inStream.close();
                        } catch(IOException e) {
                            // nothing to release for an in-memory stream
                        }
                        bwInfo = new BotzWareInfoContainer(models, new NBVersion(raptor.getRootImgVersion()), raptor.getDescription());
                        retval.add (bwInfo);
                        break;
                    }
                }
            }
        }

        return (retval.isEmpty() ? null : retval);
    }

    private static String loadVersionFile(String baseUrl, Release release, String filename) {
        String buff = null;
        try {
            String fullWebUrl = baseUrl;
            String dir = release.getSubDir();
            if(dir != null && !dir.isEmpty()) {
                fullWebUrl = appendUrl(fullWebUrl, dir);
            }
            fullWebUrl = appendUrl(fullWebUrl, filename);

            if(fullWebUrl.startsWith("file:")) {
                File tempFile = fileForUrl(fullWebUrl);
                if(tempFile.exists()) {
                    buff = readFileContents(tempFile);
                }
            } else {
                URL url = new URL(fullWebUrl);
                HttpHints hints = new HttpHints(url);
                HttpResult results = Http.execute(hints);
                if(results.getURLReturnCode() >= 200 && results.getURLReturnCode() < 300) {
                    buff = results.getResultString();
                } else {
                    buff = null;
                }
            }
        } catch (MalformedURLException e) {
            LOG.error("Unable to load version file.", e);
        } catch (IOException e) {
            LOG.error("Unable to load version file.", e);
        }
        return buff;
    }

    /**
     * Checks whether the given model is a bot: a non-numeric model or one
     * numbered below 1000.
     */
    private static boolean isABot(String model){
        int modelNum;
        try {
            modelNum = Integer.parseInt(model);
        } catch(NumberFormatException nfe) {
            return true;
        }

        if(modelNum < 1000){
            return true;
        }

        return false;
    }

    public Release getReleaseForVersion(BWVersion vers, String webUrl, String model) throws BadConnectionException {
        Release retval = null;
        Release rel;
        List<Release> releases = getKnownReleases(webUrl);
        String[] relParts = vers.getRomVersion().split("_");
        String version = relParts[0] + "." + relParts[1];
        for(int cnt=0; cnt<releases.size(); cnt++) {
            rel = releases.get(cnt);
            if(rel.getMajorVersion().equals(version) && rel.hasModel(model)) {
                retval = rel;
                break;
            }
        }

        return retval;
    }

    public Release getReleaseForVersion(RaptorVersion vers, String webUrl, String model) throws BadConnectionException {
        Release retval = null;
        Release rel;
        List<Release> releases = getKnownReleases(webUrl);
        String version = vers.getRootImgVersion();
        NBVersion nbVers = new NBVersion(version);
        version = nbVers.getVersion() + "";
        for(int cnt=0; cnt<releases.size(); cnt++) {
            rel = releases.get(cnt);
            if(rel.getMajorVersion().equals(version) && rel.hasModel(model)) {
                retval = rel;
                break;
            }
        }

        return retval;
    }

    public Release getNBCReleaseForVersion(NBVersion vers, String webUrl) throws BadConnectionException {
        Release retval = null;
        Release rel;
        List<Release> releases = getKnownReleases(webUrl);
        String version = vers.getVersion() + "";
        for(int cnt=0; cnt<releases.size(); cnt++) {
            rel = releases.get(cnt);
            if(rel.getMajorVersion().equals(version) && rel.hasModel("1000")) {
                retval = rel;
                break;
            }
        }

        return retval;
    }

    /**
     * Used to retrieve the list of all known releases, and return the Release objects.
     * @throws BadConnectionException
     */
    public static List<Release> getKnownReleases(String webUrl) throws BadConnectionException {
        return getKnownReleases(webUrl, "master.release.nbc");
    }

    /**
     * Returns all known Releases from specified master release file.
     *
     * @throws BadConnectionException Exception thrown if the connection to the master file is down.
     */
    public static List<Release> getKnownReleases(String webUrl, String relFile) throws BadConnectionException {
        List<Release> retVal = new ArrayList<Release>();
        if(webUrl == null) {
            webUrl = WEB_URL;
        }

        if(!lastContactGood && lastURL.equals(webUrl)) {
            return retVal;
        } else if(!lastContactGood) {
            lastContactGood = true;
            lastURL = "";
        }

        // which release file to look at. Default to master file.
        webUrl = appendUrl(webUrl, relFile);

        try {
            String buff;
            if(!webUrl.startsWith("file:")) {
                // This is a network read-- great.
                URL url = new URL(webUrl);
                buff = readURLContents(url);
                if (buff == null) { // Connection didn't exist
                    throw new BadConnectionException(MessageFormat.format("An updates site could not be contacted. The site {0} did not respond as expected.", url.getHost()));
                }
            } else {
                // lets read a local file
                File tempFile = fileForUrl(webUrl);
                buff = readFileContents(tempFile);
            }

            if(buff == null || buff.isEmpty()) {
                return retVal;
            }

            StringTokenizer st = new StringTokenizer(buff, "\n\r");
            while(st.hasMoreTokens()) {
                String thisLine = st.nextToken();
                StringTokenizer line = new StringTokenizer(thisLine, ":");

                if (line.countTokens() >= 5 ) {
                    String name = line.nextToken();
                    String subdir = line.nextToken();
                    String isPublic = line.nextToken().toUpperCase();
                    String version = line.nextToken();
                    String botz = line.nextToken();
                    boolean flag = isPublic.startsWith("T");

                    Release r = new Release(name, subdir, version, flag, botz);
                    retVal.add(r);
                } // Were there enough tokens?
            } // Parsing loop
        } // Error trapping block
        catch (BadConnectionException bce) {
            throw bce;
        } catch(Exception e) {
            System.out.println ("UpgradeSystem: Error retrieving release information");
            e.printStackTrace();
        }
        Collections.sort(retVal);
        return retVal;
    }


    /**
     * Used to retrieve the latest Raptor version for the specified release
     *
     * @throws Exception
     */
    public RaptorVersion getLatestRaptor(String webUrl, boolean peek, Release defaultRelease) throws Exception {
        return getLatestVersionFile(webUrl, peek, defaultRelease, RAPTOR_VERSION_FILE);
    }

    public RaptorVersion getLatestMozart(String webUrl, boolean peek, Release defaultRelease) throws Exception {
        return getLatestVersionFile(webUrl, peek, defaultRelease, MOZART_VERSION_FILE);

    }

    protected RaptorVersion getLatestVersionFile(String webUrl, boolean peek, Release defaultRelease, String filename) throws Exception {
        if(webUrl == null) {
            webUrl = WEB_URL;
        }

        String verFile = filename;
        if(peek) {
            verFile = "";
            String releaseSubDir = defaultRelease.getSubDir();
            if(releaseSubDir != null && !releaseSubDir.isEmpty()) {
                verFile += releaseSubDir + "/";
            }
            verFile += filename;
        } else {
            webUrl = appendRelease(webUrl, defaultRelease);
        }

        webUrl = appendUrl (webUrl, verFile);

        String buff = "";
        if(!webUrl.startsWith("file:")) {
            URL url = new URL (webUrl);
            buff = readURLContents(url);
            if (buff == null) { // Connection didn't exist
                throw new BadConnectionException(MessageFormat.format("An updates site could not be contacted. The site {0} did not respond as expected.", webUrl));
            }
        } else {
            // lets read a local file
            File tempFile = fileForUrl(webUrl);
            if (tempFile.exists()) {
                buff = readFileContents(tempFile);
            }
        }

        ByteArrayInputStream inStream = new ByteArrayInputStream (buff.getBytes());
        RaptorVersion version = new RaptorVersion (inStream);

        return version; // May contain nothing!!
    }

    /**
     * Performs an OS/Firmware upgrade for the node. It is done asynchronously as another thread will
     * take care of the upgrade.
     *
     * @param data      The InstallInfo to use for this upgrade
     *
     * @return          indicates if the upgrade has been started.
     */
    public boolean performUpgrade(InstallInfo data) {
        // Get the template for this machine.
        TemplateInterface template = getTemplate(data);

        if (template == null) {
            System.out.println ("UpgradeSystem: error locating template for node");
            return false;
        }

        // Schedule template. Errors go to system log
        synchronized(this) {
            if ( upgradeThreads == null ) {
                upgradeThreads = new ThreadPool (20, "Upgrade");
            }
        }

        UpgradeJob job = new UpgradeJob(template, data, UPGRADE_MODE);
        upgradeThreads.scheduleJob(job);
        return true; // Scheduled successfully!
    }

    /**
     * Performs an installation of an application with the specified properties.
     *
     * @param data      The InstallInfo to use for this install.
     *
     * @return          indicates if the install was started.
     */
    public boolean installApplication(InstallInfo data) {
        // Get the template for this machine.
        TemplateInterface template = getTemplate(data);

        if (template == null) {
            System.out.println ("UpgradeSystem: error locating template for node");
            return false;
        }

        UpgradeJob job = new UpgradeJob(template, data, INSTALL_APP_MODE);
        ThreadPool.getInstance().scheduleJob(job);
        return true; // Scheduled successfully!
    }

    /**
     * Removes an application with the specified properties. Note that it really doesn't matter
     * what the install version is for this to work...it should.
     *
     * @param data      The InstallInfo to use for this uninstall.
     *
     * @return          indicates if the install was started.
     */
    public boolean unInstallApplication(InstallInfo data) {
        TemplateInterface template = getTemplate(data);

        if (template == null) {
            System.out.println ("UpgradeSystem: error locating template for node");
            return false;
        }

        UpgradeJob job = new UpgradeJob(template, data, UNINSTALL_APP_MODE);
        ThreadPool.getInstance().scheduleJob(job);
        return true; // Scheduled successfully!
    }

    /**
     * Deletes a directory after deleting all its files.
     *
     * @param directory
     */
    private void deleteDir(File directory) {
        File[] contents = directory.listFiles();
        for(int cnt=0; cnt < contents.length; cnt++) {
            if(contents[cnt].getName().equals(".") || contents[cnt].getName().equals("..")) {
                continue;
            }
            if(contents[cnt].isDirectory()) {
                deleteDir(contents[cnt]);
            } else {
                contents[cnt].delete();
            }
        }
        directory.delete();
    }

    /**
     * Removes files associated with the cctl installer so it can be run again.
     */
    public void cleanupInstall() {
        File nbHome = new File(NBConstants.getHomeDirectory());
        if(!nbHome.exists()) {
            // No point in cleaning up, there's nothing to clean yet.
            return;
        }

        File installBin = new File(nbHome, "install.bin");
        if(installBin.exists()) {
            installBin.delete();
        }

        File installExe = new File(nbHome, "install.exe");
        if(installExe.exists()) {
            installExe.delete();
        }

        File installProps = new File(nbHome, "install.properties");
        if(installProps.exists()) {
            installProps.delete();
        }

        // Now recursively delete everything in the ftemp directory
        File downloadDir = new File(NBConstants.getTempDownloadDirectory());
        if(downloadDir.exists()) {
            if(downloadDir.isDirectory()) {
                deleteDir(downloadDir);
            } else {
                downloadDir.delete();
            }
        }
    }

    /**
     * Copies the specified file to the appropriate location on the node's file system. It is
     * done asynchronously as another thread will take care of the upgrade.
     *
     * @param data      The InstallInfo to use for this file copy.
     *
     * @return          success
     */
    public boolean installFile(InstallInfo data) {
        TemplateInterface template = getTemplate(data);

        if (template == null) {
            System.out.println ("UpgradeSystem: error locating template for node");
            return false;
        }

        UpgradeJob job = new UpgradeJob(template, data, INSTALL_FILE_MODE);
        ThreadPool.getInstance().scheduleJob(job);
        return true;
    }

    /**
     * Copies the specified file to the appropriate location on the node's file system. The thread
     * executing this method will not be returned until the copy is completed.
     *
     * @param data      The InstallInfo to use for this file copy.
     *
     * @return          success
     */
    public boolean installFileNow(InstallInfo data) {
        TemplateInterface template = getTemplate(data);

        if (template == null) {
            System.out.println ("UpgradeSystem: error locating template for node");
            return false;
        }

        UpgradeJob job = new UpgradeJob(template, data, INSTALL_FILE_MODE);
        job.doJob();
        return job.isSuccess();
    }

    /**
     * Need to append <code>release</code> to the file path if a release
     * is specified.
     */
    private static String appendRelease (String url, Release defaultRelease) {
        String dir = defaultRelease.getSubDir();
        if(dir != null && !dir.isEmpty()) {
            // just return url if subdir is already appended to url
            if(url.contains(dir)) {
                return url;
            }
            url = appendUrl(url, dir);
        }
        return url;
    }

    /**
     * This function takes the contents of a BotzWare version file and
     * parses out the important bits.
     */
    private static BWVersion parseBWVersion (String buff, String description) {
        StringTokenizer st, line;
        String key;
        String value;
        String rom="", combo="", client="", news="";

        st = new StringTokenizer (buff, "\n\r");
        while(st.hasMoreTokens()) {
            line = new StringTokenizer (st.nextToken(), "=");
            key = line.nextToken().trim();
            value = line.nextToken().trim();

            if (key.equalsIgnoreCase ("rom")) {
                rom = value;
            } else if (key.equalsIgnoreCase ("ram") || key.equalsIgnoreCase ("combo")) {
                combo = value;
            } else if (key.equalsIgnoreCase ("client")) {
                client = value;
            } else if (key.equalsIgnoreCase ("news")) {
                news = value;
            }
        } // Parsing loop

        return new BWVersion (description, rom, combo, news, client);
    }

    /**
     * Utility method that correctly handles appending one string
     * to another string as a URL.
     */
    public static String appendUrl (String url, String f) {
        if(f == null || f.isEmpty()) {
            return url;
        }

        boolean atEnd   = url.endsWith ("/");
        boolean atFront = f.startsWith("/");
        String url2;

        if (!atEnd && atFront) {
            url2 = url + f;
        } else if (!atEnd && !atFront) {
            url2 = url + '/' + f;
        } else if (atEnd && atFront) {
            url2 = url + f.substring(1);
        } else {
            url2 = url + f;
        }

        return url2;
    }

    // ***************************************************************
    // Template cache operations.
    // ***************************************************************

    /**
     * Returns, from the cache, the template for the node passed in.
     * The template is instantiated if it does not already exist in
     * the cache (BUGBUG: synchronized code!) and then returned.
     */
    private TemplateInterface getTemplate (InstallInfo data) {
        Class<?> templateClass = Template500.class;
        TemplateInterface ti = cache.get (templateClass);

        if (ti == null) {
            try {
                ti = (TemplateInterface)templateClass.getDeclaredConstructor().newInstance();
                cache.put (templateClass, ti);
            } catch (Exception e) {
                return null;
            }
        }
        return ti;
    }

    /**
     * Return the correct local file for the given URL.
     */

    private static File fileForUrl(String webUrl) throws MalformedURLException {
        // Should we really not call this function, we should make one
        // that just translates the URL to File.
        webUrl = webUrl.replace('\\', '/');

        if(!webUrl.contains(":///")) {
            webUrl = webUrl.replaceAll("://", ":/");
        }

        URL url = new URL(webUrl);
        File tempFile = new File(url.getPath());

        int offset = webUrl.indexOf('#');
        if(offset != -1) {
            String newPath = tempFile.getPath();
            newPath += webUrl.substring(offset);
            tempFile = new File(newPath);
        }
        return tempFile;
    }

    @Override
    protected void finalize() throws Throwable {
        upgradeThreads.shutdown();
        super.finalize();
    }
}
