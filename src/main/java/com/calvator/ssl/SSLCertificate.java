package com.calvator.ssl;

import com.calvator.util.NBConstants;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;

import javax.net.ssl.SSLException;
import javax.xml.bind.DatatypeConverter;

/**
 * This class is a collection of helper methods that aid in representation of an {@linkplain X509Certificate}
 * in human readable format.
 */
public class SSLCertificate
{
	private X509Certificate _x509;
	private SSLConfig _issuedBy;
	private SSLConfig _issuedTo;
	private String _sha1;
	private String _md5;
	
	private static final String CERT_BEGIN_MARK = "-----BEGIN CERTIFICATE-----";	

	/**
	 * Constructs an anbstraction for a single X509Certificate given by PEM format string
	 * 
	 * @param x509String The X509 certificate in PEM format
	 * @throws SSLException If an error occurs during construction
	 */	
	public SSLCertificate(String x509String) throws SSLException
	{
		if(countMatches(x509String, CERT_BEGIN_MARK) > 1)
		{
			throw new SSLChainedCertificateException("Cannot install certificate.  Chained certificates are not supported.");
		}
		try
		{
			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			ByteArrayInputStream in = new ByteArrayInputStream(x509String.getBytes());
			init((X509Certificate)cf.generateCertificate(in));
		}
		catch (CertificateException e)
		{
			throw new SSLException(e);
		}
	}

	private static int countMatches(final String str, final String sub) 
	{
		if (isEmpty(str) || isEmpty(sub)) 
		{
			return 0;
		}
		int count = 0;
		int idx = 0;
		while ((idx = str.indexOf(sub, idx)) != -1) 
		{
			count++;
			idx += sub.length();
		}
		return count;
	}
	
	/**
	 * Returns true if the CharSequence is empty ("") or null.
	 * @param cs CharSequence
	 * @return {@code true} if the CharSequence is empty ("") or null
	 */	
	private static boolean isEmpty(final CharSequence cs) 
	{
		return cs == null || cs.length() == 0;
	}	
	
	/**
	 * Constructs an anbstraction for a single {@linkplain X509Certificate}.
	 * 
	 * @param x509 The {@linkplain X509Certificate}
	 * @throws SSLException If an error occurs during construction
	 * @throws NullPointerException If the provided certificate is {@code null}.
	 */
	public SSLCertificate(X509Certificate x509) throws SSLException, NullPointerException
	{
		if (x509 == null)
		{
			throw new NullPointerException("unexpected null argument");
		}

		init(x509);
	}

	/**
	 * Gets the certificate's value as a {@linkplain X509Certificate}
	 * @return {@linkplain X509Certificate}
	 */
	public X509Certificate getX509Certificate()
	{
		return _x509; 
	}
	
	/**
	 * Gets the serial number of the certificate.
	 * 
	 * @return The serial number of the certificate.
	 */
	public String getSerialNumber()
	{
		return _x509.getSerialNumber().toString();
	}
	
	/**
	 * Gets the date the certificate was issued on.
	 * @return The date the certificate was issued on.
	 */
	public Date getIssuedOn()
	{
		return _x509.getNotBefore();
	}

	/**
	 * Gets the date the certificate expires.
	 * @return The date the certificate expires.
	 */
	public Date getExpires()
	{
		return _x509.getNotAfter();
	}

	/**
	 * Gets whether or not this certificate is self signed.
	 * @return {@code true} if this certificate is self signed, {@code false} otherwise.
	 */
	public boolean isSelfSigned()
	{
		return _issuedBy == _issuedTo;
	}

	/**
	 * Gets the {@linkplain SSLConfig} details of the certificate authority.
	 * @return The {@linkplain SSLConfig} details of the certificate authority.
	 */
	public SSLConfig getIssuedBy()
	{
		return _issuedBy;
	}

	/**
	 * Gets the {@linkplain SSLConfig} details of the entity that owns the
	 * certificate.
	 * 
	 * @return The {@linkplain SSLConfig} details of the entity that owns the
	 *         certificate.
	 */
	public SSLConfig getIssuedTo()
	{
		return _issuedTo;
	}

	/**
	 * Gets the SHA1 fingerprint for the certificate.
	 * @return The SHA1 fingerprint for the certificate.
	 */
	public String getSHA1()
	{
		return _sha1;
	}

	/**
	 * Gets the MD5 fingerprint for the certificate.
	 * @return The MD5 fingerprint for the certificate.
	 */
	public String getMD5()
	{
		return _md5;
	}

	/**
	 * Gets the certificate in PEM format.
	 * 
	 * @return The certificate in PEM format.
	 * @throws SSLException In error occurs getting the certificate.
	 */
	public String getPEM() throws SSLException
	{
		try
		{
			String certStr = DatatypeConverter.printBase64Binary(_x509.getEncoded());
			StringBuilder buf = new StringBuilder(certStr.length() + 64);
			int certLen = certStr.length();
			char ch;

			buf.append("-----BEGIN CERTIFICATE-----\n");
			for (int i = 0, col = 0; i < certLen; i++)
			{
				ch = certStr.charAt(i);

				if (ch == '\n')
				{
					continue;
				}

				if (col > 0 && col % 64 == 0 && i < certLen)
				{
					buf.append('\n');
				}
				col++;

				buf.append(ch);
			}
			buf.append("\n-----END CERTIFICATE-----\n");
			return buf.toString();
		}
		catch (CertificateException e)
		{
			throw new SSLException(e);
		}
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		StringBuilder buf = new StringBuilder();

		buf.append("Issued To: \n");
		buf.append("\t        Common Name: ").append(_issuedTo.getCommonName()).append('\n');
		buf.append("\t       Organization: ").append(_issuedTo.getOrganization()).append('\n');
		buf.append("\tOrganizational Unit: ").append(_issuedTo.getOrganizationalUnit()).append('\n');
		buf.append('\n');
		buf.append("Issued By: \n");
		buf.append("\t        Common Name: ").append(_issuedBy.getCommonName()).append('\n');
		buf.append("\t       Organization: ").append(_issuedBy.getOrganization()).append('\n');
		buf.append("\tOrganizational Unit: ").append(_issuedBy.getOrganizationalUnit()).append('\n');
		buf.append('\n');
		buf.append(" Issued On: ").append(NBConstants.DATE_TIME_FORMAT.format(getIssuedOn())).append('\n');
		buf.append("Expires On: ").append(NBConstants.DATE_TIME_FORMAT.format(getExpires())).append('\n');
		buf.append('\n');
		buf.append("      SHA1: ").append(getSHA1()).append('\n');
		buf.append("       MD5: ").append(getMD5()).append('\n');

		return buf.toString();
	}

	/*
	 * Generates the specified certificate fingerprint using the given algorithm.
	 */
	private String getFingerPrint(byte[] cert, String alg)
	{
		try
		{
			MessageDigest md = MessageDigest.getInstance(alg);
			md.update(cert);
			byte[] digest = md.digest();
			StringBuilder buf = new StringBuilder();

			for (int i = 0; i < digest.length; i++)
			{
				if (i != 0)
				{
					buf.append(':');
				}
				int b = digest[i] & 0xFF;
				String hex = Integer.toHexString(b);
				if (hex.length() == 1)
				{
					buf.append('0');
				}
				buf.append(hex.toUpperCase());
			}
			return buf.toString();
		}
		catch (Exception e)
		{
			return null;
		}
	}

	/*
	 * Initializes this class instance.
	 */
	private void init(X509Certificate x509) throws SSLException
	{
		try
		{
			_x509 = x509;

			_issuedBy = new SSLConfig(_x509.getIssuerDN());
			if (_x509.getIssuerDN().equals(_x509.getSubjectDN()))
			{
				_issuedTo = _issuedBy;
			}
			else
			{
				_issuedTo = new SSLConfig(_x509.getSubjectDN());
			}

			byte[] cert = _x509.getEncoded();
			_sha1 = getFingerPrint(cert, "SHA1");
			_md5 = getFingerPrint(cert, "MD5");
		}
		catch (CertificateException e)
		{
			throw new SSLException(e);
		}
	}
}
