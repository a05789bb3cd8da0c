/*
 * Builds an AVI clip through an AVIEncoder from images that are each given by a byte length and a
 * millisecond timestamp, and runs the encoding on a background thread that reports failures to the
 * caller's callback. In signed mode, signature blocks are parsed, merged into one block, attached
 * to the encoder and verified. This must happen before startEncode creates the thread. A second
 * start interrupts the earlier thread, and cancelEncode interrupts the thread and forgets it.
 */
package com.calvator.util;

import com.calvator.util.avi.AVIEncoder;
import com.calvator.util.avi.nbSigBlk;

import java.awt.Dimension;
import java.io.IOException;

import org.apache.log4j.Logger;

public class JpegToAVIProcessor
{
    /**
     * Created with the same signed flag as _signed; image, signature and dimension data all pass
     * through it.
     */
    final private AVIEncoder _encoder;
    final private boolean _signed;
    final private AVIEncoder.AVIEncoderCallback _callback;
    /**
     * Stays null until startEncode runs; addSignatures refuses while it is set, and cancelEncode
     * sets it back to null.
     */
    private Thread _encoderThread;
    private Dimension _clipDimension;
    
    public JpegToAVIProcessor( AVIEncoder.AVIEncoderCallback callback )
    {
        this( false, callback );
    }
    
    public JpegToAVIProcessor( boolean signed, AVIEncoder.AVIEncoderCallback callback )
    {
        _encoder = new AVIEncoder( signed );
        _signed = signed;
        _callback = callback;
    }
    
    
    public void addImageToStream( long utc_msec, int len )
        throws IOException
    {        
        // The timestamp is passed twice, as the time and boxed as the marker, so each image is
        // tagged by its own utc_msec.
        Long marker = utc_msec;
        _encoder.addImageToEncoder( len, utc_msec, marker );
    }
    
    
    public synchronized void startEncode()
        throws AVIEncoder.AVIEncoderException, nbSigBlk.nbSigBlkException
    {
        // The earlier thread is only interrupted, not waited for, before a new one replaces it.
        if ( _encoderThread != null )
            _encoderThread.interrupt();
        
        // Runs on the caller's thread, so its exceptions reach the caller before any thread
        // starts; if it throws, _encoderThread keeps its old value.
        _encoder.verify();
        
        _encoderThread = new Thread()
        {
            @Override
            public void run()
            {
                try
                {
                    _encoder.encodeAVI( _callback );
                }
                catch ( AVIEncoder.AVIEncoderException ex )
                {
                    // An exception on this thread cannot reach startEncode's caller, so the
                    // callback is the only place it is reported.
                    _callback.notifyException( ex );
                    interrupt();
                }
            }
        };
        _encoderThread.start();
    }
    

    public synchronized boolean addSignatures( byte[][] sigs )
    {
        if (!_signed)
        {
            Logger.getLogger( getClass() ).warn( "Attempt to add signatures to unsigned encoder." );
            return false;
        }
        
        if ( _encoderThread != null )
        {
            Logger.getLogger( getClass() ).warn( "Attempt to add signatures to started encoder." );
            return false;
        }

        if ( sigs.length == 0 )
        {
            Logger.getLogger( getClass() ).warn( "Attempt to add zero signatures to started encoder." );
            return false;
        }
        
        nbSigBlk blk0;
        int i;
        
        try
        {
            blk0 = new nbSigBlk( sigs[0] );         
            i = 1;
        }
        catch ( nbSigBlk.nbSigBlkException e2 )
        {
            Logger.getLogger( getClass() ).warn( "Create of first sig blk object failed:", e2 );
            return false;
        }

        // With three signatures, for example, the blocks parsed from sigs[1] and sigs[2] are
        // merged into the block from sigs[0]; any parse failure returns false before the encoder
        // is touched.
        for ( ; i < sigs.length; i++ )   // combine remaining sig bks together into first bk
        {
            try
            {
                nbSigBlk blk = new nbSigBlk( sigs[i] );
                blk0.combineWith( blk );
            }
            catch ( nbSigBlk.nbSigBlkException e )
            {
                Logger.getLogger( getClass() ).warn( "Create of sig blk object failed:", e );
                return false;
            }
        }

        try
        {
            // The block is attached before verifyall runs, so a false return from the checks below
            // comes after the attachment.
            _encoder.addSignatureBlock( blk0 );
        }
        catch ( AVIEncoder.EncoderNotSignedException e )
        {
            /* Should never occur */
        }
        catch ( nbSigBlk.nbSigBlkException e1 )
        {
            Logger.getLogger( getClass() ).warn( "Addition of sig blk object failed:", e1 );
            return false;
        }
        
        try
        {
            // Each mismatch type gets its own error message, and every one of them makes the
            // method return false.
            blk0.verifyall();
        }
        catch ( nbSigBlk.nbSigBlkKeyMismatchException e )
        {
            Logger.getLogger( getClass() ).error( "A public key mismatch error occured while attempting to verify the image data." );
            return false;
        }
        catch ( nbSigBlk.nbSigBlkBotMismatchException e )
        {
            Logger.getLogger( getClass() ).error( "An appliance mismatch exception occurred.  The appliance signature chain does not match the appliance image data." );
            return false;
        }
        catch ( nbSigBlk.nbSigBlkChainBrokenException e )
        {
            Logger.getLogger( getClass() ).error( "Invalid signature chain.  One or more signatures does not match the image data." );
            return false;
        }
        catch ( nbSigBlk.nbSigBlkBadSigException e )
        {
            Logger.getLogger( getClass() ).error( "Bad signatures: " + e );
            return false;
        }
        
        return true;
    }
    

    public void cancelEncode()
    {
        if ( _encoderThread != null )
        {
            // Clearing the reference lets addSignatures succeed again and lets the next
            // startEncode start without interrupting anything.
            _encoderThread.interrupt();
            _encoderThread = null;
        }
    }
    
    public void setClipDimension( Dimension d )
    {
        // The encoder takes only the width and height; the Dimension itself is kept for
        // getClipDimension, which returns null until this is called.
        _encoder.setDimensions( d.width, d.height );
        _clipDimension = d;
    }
    
    public Dimension getClipDimension()
    {
        return _clipDimension;
    }
}
