package com.calvator.ssl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.KeyStoreBuilderParameters;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/*
 * This class provides a collection of static methods that support the ability
 * to manage X509 certificates for SSL/TLS interaction.  Rather than trying to
 * create a wrapper for the underlying java security libraries, this class concentrates
 * on providing a simplified view for the purposes specific to the CalvaTor(tm) product.
 *
 *  IMPORTANT: 
 *  Before this class is used, it should be initialized with a {@linkplain File} using {@link #initialize(File, boolean)}.
 */
public abstract class SSL
{
	private static final String SYSTEM_KEY_STORE_FILE = System.getProperty("java.home") + "/lib/security/cacerts";

	/**
	 * The password to access the keystore 
	 */
	public static final char[] KS_PW = "KEYSTORE_PASSWORD".toCharArray();
	
	private static final AtomicReference<X509TrustManager> TRUST_MANAGER = new AtomicReference<X509TrustManager>();
	private static final AtomicReference<SSLSocketFactory> SSL_SOCKET_FACTORY = new AtomicReference<SSLSocketFactory>();
	private static final List<KeyStoreListener> KEY_STORE_LISTENERS = new CopyOnWriteArrayList<KeyStoreListener>();

	private static final Object LOCK = new Object();
	private static KeyStore _keyStore = null;
	private static File _keyStoreFile = null;	
	private static final String SSL_CA_FILE = "/etc/ssl/certs/cacert.pem";
	
	/**
	 * Flag that governs whether or not SSL runs in FIPS compliant mode or not.
	 */
	private static volatile boolean IS_FIPS_MODE;
	
	public static final String KS_TYPE_FIPS = "BCFKS";
	public static final String KS_TYPE_STD = "JKS";
	
	private SSL()
	{
	}

	/**
	 * Initializes the SSL subsystem.
	 * 
	 * @param ksFile {@linkplain File} pointing to location of keystore file
	 * @param isFipsModeEnabled If true FIPS compliant mode will be enabled.
	 * @throws SSLException If any issues occur during initialization of the SSL subsystem.
	 */
	public static void initialize(File ksFile,boolean isFipsModeEnabled) throws SSLException
	{
		synchronized (LOCK)
		{
			IS_FIPS_MODE = isFipsModeEnabled;
			_keyStoreFile = ksFile;
			try
			{
				_keyStore = createKeyStore(_keyStoreFile, IS_FIPS_MODE ? KS_TYPE_FIPS : KS_TYPE_STD, KS_PW, false);
				
				//Load jre cert...
				KeyStore jreKs = createKeyStore(new File(SYSTEM_KEY_STORE_FILE),IS_FIPS_MODE ? "FIPS" : "JKS",null,false);
				loadCertsIntoKeyStore(jreKs, _keyStore);
				keyStoreUpdated();
			}
			catch (GeneralSecurityException e)
			{
				throw new SSLException(e);
			}
			catch (IOException e)
			{
				throw new SSLException(e);
			}
		}
	}

	/*
	 * Copies the certificate entries from srcStore into destStore if they don't already
	 * exist within destStore.
	 */
	private static void loadCertsIntoKeyStore(KeyStore srcStore, KeyStore destStore) throws GeneralSecurityException
	{
		Enumeration<String> e = srcStore.aliases();
		while (e.hasMoreElements())
		{
			String alias = e.nextElement();

			if (!destStore.isCertificateEntry(alias))
			{
				destStore.setCertificateEntry(alias, srcStore.getCertificate(alias));
			}
		}
	}

	/*
	 * Invoked when the backing key store is modified.
	 */
	private static void keyStoreUpdated() throws GeneralSecurityException
	{
		synchronized (LOCK)
		{
			TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(IS_FIPS_MODE ? "X509" : "NewSunX509");
			tmf.init(_keyStore);
			  // Now we instantiate a KeyManagerFactory with parameters
			List<KeyStore.Builder> builders = new ArrayList<KeyStore.Builder>();

			KeyStore.Builder fsBuilder = KeyStore.Builder.newInstance(_keyStore,
					                                                 new KeyStore.PasswordProtection(null));

			builders.add(fsBuilder);
			KeyStoreBuilderParameters params = new KeyStoreBuilderParameters(builders);
			 
			  kmf.init(params); 
		
			for (TrustManager each : tmf.getTrustManagers())
			{
				if (each instanceof X509TrustManager)
				{
					TRUST_MANAGER.set((X509TrustManager)each);
					break;
				}
			}


			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
			SSL_SOCKET_FACTORY.set(ctx.getSocketFactory());
		}

		// notify listeners of update
		KeyStoreEvent event = new KeyStoreEvent(SSL.class);
		for (KeyStoreListener listener : KEY_STORE_LISTENERS)
		{
			listener.keyStoreEvent(event);
		}
	}

	/**
	 * Adds an {@linkplain KeyStoreListener} to receive notifications of {@link KeyStoreEvent} that occur during
	 * activty within this class.
	 * 
	 * @param listener The {@linkplain KeyStoreListener} to add.
	 */
	public static void addKeyStoreListener(KeyStoreListener listener)
	{
		KEY_STORE_LISTENERS.add(listener);
	}

	/**
	 * Removes an {@linkplain KeyStoreListener} from receiving notifications of {@linkplain KeyStoreEvent} that occur during
	 * activty within this class.
	 * 
	 * @param listener The {@linkplain KeyStoreListener} to remove.
	 */
	public static void removeKeyStoreListener(KeyStoreListener listener)
	{
		KEY_STORE_LISTENERS.remove(listener);
	}

	/**
	 * Factory method that creates a new {@linkplain SSLSocketFactory} that uses the specified
	 * {@linkplain TrustManager}.
	 * 
	 * @param trust The {@linkplain TrustManager} to utilize.
	 * @return The newly constructed {@linkplain SSLSocketFactory}.
	 * @throws SSLException If an error occurs during creation of the new instance.
	 */
	public static SSLSocketFactory createSocketFactory(TrustManager trust) throws SSLException
	{
		try
		{
			SSLContext ctx = SSLContext.getInstance("TLS");
			ctx.init(null, new TrustManager[] { trust }, null);
			return ctx.getSocketFactory();
		}
		catch (GeneralSecurityException e)
		{
			throw new SSLException(e);
		}
	}

	/**
	 * Gets the application default {@linkplain TrustManager}.
	 * 
	 * @return The application default {@linkplain TrustManager}.
	 */
	public static X509TrustManager getTrustManager()
	{
		return TRUST_MANAGER.get();
	}

	/**
	 * Gets the application default {@linkplain SSLSocketFactory}.
	 * 
	 * @return The application default {@linkplain SSLSocketFactory}.
	 */
	public static SSLSocketFactory getDefaultSocketFactory()
	{
		return SSL_SOCKET_FACTORY.get();
	}

	public static boolean isCertificateEntry(String alias) throws SSLException
	{
		synchronized (LOCK)
		{
			try
			{
				return _keyStore.isCertificateEntry(alias);
			}
			catch (KeyStoreException e)
			{
				throw new SSLException(e);
			}
		}
	}

	/**
	 * Lists the collection of certificates in the keystore.
	 * 
	 * @param outOfProcess If {@code true} the list will reflect the underlying keystore file and not the current in memory
	 * representation for which the {@linkplain #add(String, SSLCertificate, boolean, boolean)} has been called but the 
	 * keystore file has not been saved to disk.  If {@code false}, the list of certs will reflect
	 * both flushed and unflushed keys.
	 * @return The list of certificate entries.
	 * @throws SSLException If an error occurs while communicating with the backing store.
	 */
	public static List<String> list(boolean outOfProcess) throws SSLException
	{
		List<String> certs = new ArrayList<String>();
		KeyStore ks = null;
		if (outOfProcess)
		{
			try
			{
				ks = createKeyStore(_keyStoreFile, IS_FIPS_MODE ? KS_TYPE_FIPS : KS_TYPE_STD, KS_PW, false);
			}
			catch (GeneralSecurityException e)
			{
				throw new SSLException(e);
			}
			catch (IOException e)
			{
				throw new SSLException(e);
			}
		}
		else
		{
			ks = _keyStore;
		}
		synchronized (LOCK)
		{
			try
			{
				Enumeration<String> e = ks.aliases();

				while (e.hasMoreElements())
				{
					certs.add(e.nextElement());
				}
			}
			catch (KeyStoreException e)
			{
				throw new SSLException(e);
			}
		}
		return certs;
	}

	/**
	 * Gets the named {@linkplain X509Certificate}.
	 * @param alias The alias of the certificate to get.
	 * @return The named {@linkplain X509Certificate}, or {@code null} if no such certificate exists.
	 * @throws SSLException If an error occurs while communicating with the backing store.
	 */
	public static X509Certificate get(String alias) throws SSLException
	{
		try
		{
			synchronized (LOCK)
			{
				Certificate cert = _keyStore.getCertificate(alias);
				if (cert instanceof X509Certificate)
				{
					return (X509Certificate)cert;
				}
			}
		}
		catch (KeyStoreException e)
		{
			throw new SSLException(e);
		}
		return null;
	}

	/**
	 * Gets all {@linkplain X509Certificate}s for the keystore.
	 * @return The certificates of the keystore file, keyed by alias.
	 * @throws SSLException If an error occurs while communicating with the backing store.
	 */
	public static Map<String, SSLCertificate> getAll() throws SSLException
	{
		Map<String, SSLCertificate> certificates = new HashMap<String, SSLCertificate>();

		List<String> aliases = list(true);
		for (String alias: aliases)
		{
			X509Certificate cert = get(alias);
			if (cert != null)
			{
				certificates.put(alias, new SSLCertificate(cert));
			}
		}

		return certificates;
	}

	/**
	 * Adds a new x.509 certificate with the given alias to the keystore.
	 * 
	 * @param alias The alias of the certificate to add.
	 * @param cert The certificate to add.
	 * @param flush If {@code true} the certificate is also added to the
	 *        keystore file on disk.
	 * @param createCaFile If {@code true} and the certificate is written to disk,
	 *        the OpenSSL CA file is rewritten as well.
	 * @throws SSLException If an error occurs while communicating with the backing store.
	 */
	public static void add(String alias, SSLCertificate cert, boolean flush,boolean createCaFile) throws SSLException
	{
		synchronized (LOCK)
		{
			try
			{
				_keyStore.setCertificateEntry(alias, cert.getX509Certificate());
				if (flush)
				{
					KeyStore outOfProcessObject = createKeyStore(_keyStoreFile, IS_FIPS_MODE ? KS_TYPE_FIPS : KS_TYPE_STD, KS_PW, true);
					outOfProcessObject.setCertificateEntry(alias, cert.getX509Certificate());
					saveToDisk(outOfProcessObject);
					if(createCaFile)
					{
						writeOpenSslCAFile();
					}
				}
				keyStoreUpdated();
			}
			catch (GeneralSecurityException e)
			{
				throw new SSLException(e);
			}
			catch (IOException e)
			{
				throw new SSLException(e);
			}
		}
	}

	/**
	 * Removes a x.509 certificate with the given alias from the keystore.
	 * 
	 * @param alias The alias of the certificate to remove.
	 * @param createCaFile If {@code true} the OpenSSL CA file is rewritten.
	 * @throws SSLException If an error occurs while communicating with the backing store.
	 */
	public static void remove(String alias,boolean createCaFile) throws SSLException
	{
		synchronized (LOCK)
		{
			try
			{
				if (_keyStore.isCertificateEntry(alias))
				{
					_keyStore.deleteEntry(alias);
					
					KeyStore outOfProcessObject = createKeyStore(_keyStoreFile, IS_FIPS_MODE ? KS_TYPE_FIPS : KS_TYPE_STD, KS_PW, true);
					outOfProcessObject.deleteEntry(alias);
					saveToDisk(outOfProcessObject);
					if(createCaFile)
					{
						writeOpenSslCAFile();
					}

					keyStoreUpdated();
				}
			}
			catch (GeneralSecurityException e)
			{
				throw new SSLException(e);
			}
			catch (IOException e)
			{
				throw new SSLException(e);
			}
		}
	}

	private static void saveToDisk(KeyStore ks) throws GeneralSecurityException, IOException
	{
		synchronized (LOCK)
		{
			FileOutputStream out = new FileOutputStream(_keyStoreFile);
			
			try
			{
				ks.store(out, KS_PW);
			}
			finally
			{
				out.close();
			}
		}
	}

	private static void writeOpenSslCAFile() throws SSLException, IOException
	{
		File caFile = new File(SSL_CA_FILE);
		caFile.getParentFile().mkdirs();
		
		if(caFile.exists())
		{
			caFile.delete();
		}
		
		FileOutputStream out = new FileOutputStream(SSL_CA_FILE);
		
		//Compatible with OpenSSL
		try
		{
			Map<String, SSLCertificate> certMap = getAll();
			
			Collection<SSLCertificate> certList = certMap.values();
			for (SSLCertificate cert : certList)
			{
				out.write(cert.toString().getBytes());
				out.write("\n".getBytes());
				out.write(cert.getPEM().getBytes());
				out.write("\n".getBytes());
			}
		}
		finally
		{
			out.close();
		}

	}	
	
	private static KeyStore createKeyStore(File keyStoreFile, String ksType, char[] passwd, boolean forWrite) throws GeneralSecurityException, IOException
	{
		KeyStore ks = KeyStore.getInstance(ksType);
		if (keyStoreFile.exists() && keyStoreFile.length() > 0)
		{
			InputStream in = new FileInputStream(keyStoreFile);
			try
			{
				ks.load(in, passwd);
			}
			catch (IOException e)
			{
				if (passwd == null || forWrite)
				{
					throw e;
				}

				// load failed, fall back to an empty key store
				ks.load(null, null);
			}
			finally
			{
				in.close();
			}
		}
		else
		{
			ks.load(null, null);
		}

		return ks;
	}
}
