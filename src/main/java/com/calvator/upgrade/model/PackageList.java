package com.calvator.upgrade.model;

import com.calvator.util.FileUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class for representing a package list.
 * Can be constructed empty, directly from a file, or from an input stream via a String path.
 */
public class PackageList {

    private final ArrayList<String> _packageFiles = new ArrayList<String>();
    private String _path;

    /**
     * Empty List constructor providing empty list.
     */
    public PackageList() {
        // do nothing
    }


    /**
     * Constructor for providing a local File parsed directly from the system.
     *
     * @param packageListFile File object represented package list file.
     * @throws UpgradeException
     */
    public PackageList(File packageListFile) throws UpgradeException {
        _path = packageListFile.getAbsolutePath();
        try {
            FileInputStream in = new FileInputStream(packageListFile);
            try {
                load(in);
            } finally {
                in.close();
            }
        } catch (FileNotFoundException e) {
            throw new UpgradeException(e.getMessage(), e);
        } catch (IOException ex) {
            throw new UpgradeException(ex.getMessage(), ex);
        }
    }

    /**
     * Constructor for providing the path for a package list.
     *
     * @param path URL/path to the list.
     * @throws UpgradeException
     */
    public PackageList(String path) throws UpgradeException {
        _path = path;
        load(UpgradeUtils.getInputStream(path));
    }


    /**
     * Reads package file names from the stream, skipping lines starting with "#".
     *
     * @param is
     * @throws UpgradeException
     */
    private void load(InputStream is) throws UpgradeException {
        try {
            if (is == null) {
                throw new UpgradeException(MessageFormat.format("Error opening input stream for {0}.", _path));
            }
            BufferedReader br = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = br.readLine()) != null) {
                if (!line.trim().startsWith("#")) {
                    _packageFiles.add(line);
                }
            }
        } catch (IOException e) {
            throw new UpgradeException(MessageFormat.format("Error processing input stream for {0}.", _path), e);
        }
    }


    /**
     * Write out the list, one package file per line.
     * @param filename
     * @throws IOException
     */
    public void writeToFile(String filename) throws IOException {
        File pkgFile = new File(filename);
        FileUtils.makeFile(pkgFile);
        StringBuilder sb = new StringBuilder();
        for (String name : _packageFiles) {
            sb.append(name).append('\n');
        }
        FileUtils.writeContents(pkgFile, sb.toString());
    }

    /**
     * Add package file to package list.
     */
    public void addPackageFile(String packageFile) {
        _packageFiles.add(packageFile);
    }


    /**
     * Remove package file from package list.
     * @param packageFile
     */
    public void removePackageFile(String packageFile) {
        _packageFiles.remove(packageFile);
    }



    public boolean containsPackage() {
        return !_packageFiles.isEmpty();
    }


    public List<String> getPackageFiles() {
        return new ArrayList<String>(_packageFiles);
    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Package list file contents: \n");
        for (String name : _packageFiles) {
            sb.append(name).append('\n');
        }
        return sb.toString();
    }
}
