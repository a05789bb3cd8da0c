package com.calvator.util;

/**
 * Converts Bayer format image into to color values.

 */
public class Demosaic
{
	public static interface DemosaicOutputHandler {
		public void outputFunction(byte[] dat, Object arg);
	}
	
	/* Row patterns */
	public static final int ORDER_GR_BG = 0;
	public static final int ORDER_BG_GR = 1;
	
	/* Byte order */
	public static final int ORDER_RGB = 0;
	public static final int ORDER_BGR = 1;

	private final int rows;		/* Number of rows in image */
	private final int cols;		/* Number of columns in image */
	
	private int cur_row;		/* Current row output */
	private int cur_input_row;		/* Current row input */
	private int cur_input_buf;		/* Current input buffer */
	private int cur_input_index;
	
	private final int row_order;	/* Pattern of rows, one of ORDER_GR_BG or ORDER_BG_GR */
	private final int byte_order;	/* Byte order of output, one of ORDER_RGB or ORDER_BGR */
	
	private final byte[][] raw_row = new byte[5][];	/* Input raw rows */
	private final byte[][] green_row = new byte[3][];	/* Row of computed intermediate greens */
	private final byte[] red_row;
	private final byte[] blue_row;

	
	private final DemosaicOutputHandler out_func;
	private final Object arg;
	
	private final byte[] output_buf;
		
	/* Defines for RAW input */
	private static final int RAW_ROW_MINUS_1 = 0;
	private static final int RAW_ROW          = 1;
	private static final int RAW_ROW_PLUS_1   = 2;
	private static final int RAW_ROW_PLUS_2   = 3;
	private static final int RAW_ROW_PLUS_3   = 4;

	/* Defines for reconstructed green */
	private static final int GREEN_ROW_MINUS_1     = 0;
	private static final int GREEN_ROW             = 1;
	private static final int GREEN_ROW_PLUS_1 = 2;

	public Demosaic(int height, int width, int row_ord, int output_order, DemosaicOutputHandler out_handler, Object out_arg)
	{
		rows = height;
		cols = width;
		row_order = row_ord;
		byte_order = output_order;
		out_func = out_handler;
		arg = out_arg;

		int i;
		for (i = 0; i < 5; i++)
			raw_row[i] = new byte[cols + 4];
		
		for (i = 0; i < 3; i++)
			green_row[i] = new byte[cols + 4];

		/* Allocate full-size rows */
		red_row  = new byte[cols + 4];	/* Red row */
		blue_row = new byte[cols + 4];	/* Blue row */
		output_buf = new byte[3 * cols];

		/* Reset input */
		reset();
	}

	public void reset()
	{
		int i;

		/* Reset own memory */
    	for (i = 0; i < raw_row.length; i++) {
			for (int j = 0; j < raw_row[i].length; j++)
				raw_row[i][j] = 0;
    	}
    	for (i = 0; i < green_row.length; i++) {
			for (int j = 0; j < green_row[i].length; j++)
				green_row[i][j] = 0;
    	}
		
		cur_row = -1;
		cur_input_index = 0;
		cur_input_row = 0;
		cur_input_buf = RAW_ROW_PLUS_1;
	}
	
	/*
	 * Assumes assumes buf has already been offset.
	 */
	public void filter_input(byte[] data, int off, int len)
	{
		int curlen;
		int cols = this.cols;
		
		/* We may loop for RGB24 output */
		while (len > 0) {
			/* Get remaining space in current input buffer */
			curlen = Math.min(len, cols - cur_input_index);
			
			byte[] curraw = raw_row[cur_input_buf];
			
			/* Copy current to buffer starting after first 2 border pixels */
			if (data != null){
				System.arraycopy(data, off, curraw, cur_input_index+2, curlen);
			}else{
				// clear
				for(int i=0; i < curlen; i++){
					curraw[cur_input_index+i+2] = 0;
				}
			}
			
			off += curlen;
			cur_input_index += curlen;
			len -= curlen;
			
			/* Check for input complete */
			if (cur_input_index == cols){
				
				byte[] tmp;
				int i;
				
				/* Rotate input buffers */
				if (cur_input_buf == RAW_ROW_PLUS_3) {
					/* Generate next green row from +1 */
					make_next_green_row();
					
					/* Compute output row */
					if (cur_row >= 0)
					{
						if (is_green_red_raw_row(cur_row)) {
							/*
							 * Green / Red row pattern
							 * Generate RED and BLUE rows 
							 */
							make_red_for_green_red_row();
							make_blue_for_green_red_row();
						} else {
							/*
							 * Blue / Green row pattern
							 * Generate RED and BLUE rows 
							 */
							make_red_for_blue_green_row();
							make_blue_for_blue_green_row();
						}
						
						/* Call row handler */
						output_row();
					}
					
					/* 
					 * Rotate RAW rows so current becomes previous..
					 * we will overwrite +1 when input bufs are rotated
					 */
					tmp = raw_row[RAW_ROW_MINUS_1];
					raw_row[RAW_ROW_MINUS_1] = raw_row[RAW_ROW];
					raw_row[RAW_ROW] = raw_row[RAW_ROW_PLUS_1];
					raw_row[RAW_ROW_PLUS_1] = raw_row[RAW_ROW_PLUS_2];
					raw_row[RAW_ROW_PLUS_2] = raw_row[RAW_ROW_PLUS_3];
					raw_row[RAW_ROW_PLUS_3] = tmp;
					
					for (i = 0; i < tmp.length; i++)
						tmp[i] = 0;
					
					/* Rotate green rows like above */
					tmp = green_row[GREEN_ROW_MINUS_1];
					green_row[GREEN_ROW_MINUS_1] = green_row[GREEN_ROW];
					green_row[GREEN_ROW] = green_row[GREEN_ROW_PLUS_1];
					green_row[GREEN_ROW_PLUS_1] = tmp;
					
					for (i = 0; i < tmp.length; i++)
						tmp[i] = 0;
					
					cur_row++;
				} else {
					/* Next buffer */
					cur_input_buf++;
				}
				
				cur_input_row++;
				cur_input_index = 0;
			}
		}
	}

	private boolean is_green_red_raw_row(int rownum)
	{
		if (row_order == ORDER_GR_BG)
			return ((rownum & 0x1) == 0);
		else
			return ((rownum & 0x1) != 0);
	}

	private final static int rowbyte(byte[] v, int off)
	{
		return 0xFF&v[off + 2];
	}
	
	/*
	 * Generate next green from current, plus and minus raw rows
	 * Inputs:  ctx->raw_row([RAW_ROW_MINUS_1], [RAW_ROW], [RAW_ROW_PLUS_1], [RAW_ROW_PLUS_2], [RAW_ROW_PLUS_3])
	 * Output:  ctx->green_row([GREEN_ROW_PLUS_1])
	 */
	private void make_next_green_row()
	{
		byte[] rowptr = green_row[GREEN_ROW_PLUS_1];
		byte[] r   = this.raw_row[RAW_ROW];
		byte[] rm1 = this.raw_row[RAW_ROW_MINUS_1];
		byte[] rp1 = this.raw_row[RAW_ROW_PLUS_1];
		byte[] rp2 = this.raw_row[RAW_ROW_PLUS_2];
		byte[] rp3 = this.raw_row[RAW_ROW_PLUS_3];
		int i, ind;
		int a, b, alpha, beta;

		int cols = this.cols;
		
		/* Start from raw row +1, non-green pixels are replaced below */
		System.arraycopy(rp1, 2, rowptr, 2, cols);
		
		if ( is_green_red_raw_row(cur_row+1) ) {
			/* Red row = green/red */
			ind = 1;
		} else {
			/* Red row = blue/green */
			ind = 0;
		}
		
		for (i = ind; i < cols; i += 2)  {
			/*
			~~~~~~~~~~~~~~~~~~~
			~    r3         ~
			~    m1         ~
			~~~~~~~~~~~~~~~~~~~
			~    r2      r4 ~
			~    m2         ~
			~~~~~~~~~~~~~~~~~~~
			~    r1         ~
			~~~~~~~~~~~~~~~~~~~
			*/
							
			/* Determine Alpha and test */
			a = (rowbyte(rp1, i-2) + rowbyte(rp1, i+2))>>1;	// Red 4
			b = rowbyte(rp1, i);	// Red 2
			alpha = (a > b) ? (a-b) : (b-a);
			
			/* Determine Beta and test */
			a = (rowbyte(rp3, i) + rowbyte(rm1, i))>>1;  // Red 1 + Red 3
			beta = (a > b) ? (a-b) : (b-a);
			
			if (alpha > beta) {
				// Green 2 = (Green 1 + Green 3)/2
				rowptr[i+2] = (byte) ((rowbyte(r, i) + rowbyte(rp2, i))>>1);
			} else if (alpha < beta) {
				// Green 2 = (Green 4 + Green 2)/2
				rowptr[i+2] = (byte) ((rowbyte(rp1, i-1) + rowbyte(rp1, i+1))>>1);
			} else {
				// Green 2 = ((Green 1 + Green 3)/2 + (Green 4 + Green 2)/2)/2
				rowptr[i+2] = (byte) ((rowbyte(r, i) + rowbyte(rp2, i) +
					      rowbyte(rp1, i-1) + rowbyte(rp1, i+1))>>2);
			}
		}
	}

	/*
	 * Reconstruct red row for green/red row pattern
	 * Inputs:  ctx->raw_row([RAW_ROW])
	 *          ctx->green_row([GREEN_ROW])
	 *
	 * Output:  ctx->red_row
	 */
	private void make_red_for_green_red_row()
	{
		byte[] rowptr  = red_row;
		byte[] r   = this.raw_row[RAW_ROW];
		byte[] g   = this.green_row[GREEN_ROW];
		int i;
	    int v;
	    int cols = this.cols;

		/* Copy first red row */
		System.arraycopy(r, 2, rowptr, 2, cols);
	    
		for (i = 0; i < cols; i += 2)
	    {
			/* Interpolate red at the green pixels */
			v = rowbyte(g, i);
			v += (rowbyte(r,i-1) + rowbyte(r,i+1) -
				  rowbyte(g,i-1) - rowbyte(g,i+1)) >> 1;
			
			/* Range check */
			if (v < 0) {
				rowptr[i+2] = (byte)0;
			} else if (v > 255) {
				rowptr[i+2] = (byte)0xFF;
			} else {
				rowptr[i+2] = (byte)v;
			}
	    }
	}

	/*
	 * Reconstruct red row for blue/green row pattern
	 * Inputs:  ctx->raw_row[RAW_ROW_MINUS_1], [RAW_ROW_PLUS_1]
	 *          ctx->green_row[GREEN_ROW_MINUS_1], [GREEN_ROW], [GREEN_ROW_PLUS_1]
	 *
	 * Output:  ctx->red_row
	 */
	private void make_red_for_blue_green_row()
	{
		byte[] rowptr  = red_row;
		byte[] rm1   = this.raw_row[RAW_ROW_MINUS_1];
		byte[] rp1   = this.raw_row[RAW_ROW_PLUS_1];
		byte[] g   = this.green_row[GREEN_ROW];
		byte[] gm1 = this.green_row[GREEN_ROW_MINUS_1];
		byte[] gp1 = this.green_row[GREEN_ROW_PLUS_1];
		int i;
		int v;

		int cols = this.cols;

		/* Process in-between red pixels */
		for(i = 0; i < cols; i += 2)
		{
			v = rowbyte(g, i);
			v += (rowbyte(rm1, i-1) + rowbyte(rm1, i+1) +
				rowbyte(rp1, i-1)+ rowbyte(rp1, i+1) -
				rowbyte(gm1, i-1) - rowbyte(gm1, i+1) -
				rowbyte(gp1, i-1) - rowbyte(gp1, i+1)) >> 2;
				
			/* Range check  */
			if (v < 0) {
				rowptr[i+2] = (byte)0;
			} else if (v > 255) {
				rowptr[i+2] = (byte)255;
			} else {
				rowptr[i+2] = (byte)v;
			}
		}
	
		/* Process on-rows red pixels */
		for(i = 1; i < cols; i += 2)
		{
			v = rowbyte(g, i);
			v += (rowbyte(rm1, i) + rowbyte(rp1, i) - 
				rowbyte(gm1, i) - rowbyte(gp1, i)) >> 1;
			
			if (v < 0) {
				rowptr[i+2] = (byte)0;
			} else if (v > 255) {
				rowptr[i+2] = (byte)255;
			} else {
				rowptr[i+2] = (byte)v;
			}
		}
	}

	/*
	 * Reconstruct blue row for green/red row pattern
	 * Inputs:  ctx->raw_row[RAW_ROW_MINUS_1], [RAW_ROW_PLUS_1]
	 *          ctx->green_row[GREEN_ROW_MINUS_1], [GREEN_ROW], [GREEN_ROW_PLUS_1]
	 *
	 * Output:  ctx->blue_row
	 */
	private void make_blue_for_green_red_row()
	{
		byte[] rowptr  = blue_row;
		byte[] rm1   = this.raw_row[RAW_ROW_MINUS_1];
		byte[] rp1   = this.raw_row[RAW_ROW_PLUS_1];
		byte[] g   = this.green_row[GREEN_ROW];
		byte[] gm1 = this.green_row[GREEN_ROW_MINUS_1];
		byte[] gp1 = this.green_row[GREEN_ROW_PLUS_1];
		int i;
		int v;
		int cols = this.cols;
		
		/* Process in-between blue pixels */
		for (i = 0; i < cols; i += 2)
		{
			v = rowbyte(g,i);
			v += (rowbyte(rm1,i) + rowbyte(rp1,i) - 
				rowbyte(gm1,i) - rowbyte(gp1,i)) >> 1;
			
			if (v < 0) {
				rowptr[i+2] = (byte)0;
			} else if (v > 255) {
				rowptr[i+2] = (byte)255;
			} else {
				rowptr[i+2] = (byte)v;
			}
		}
	
		/* Process on-row blue pixels */
		for (i = 1; i < cols; i += 2)
		{
			v = rowbyte(g,i);
			
			/* NOTE:  g1 (left border) not used in this calculation */
			v += (rowbyte(rm1,i-1) + rowbyte(rm1,i+1) +
				rowbyte(rp1,i-1) + rowbyte(rp1,i+1) -
				rowbyte(gm1,i-1) - rowbyte(gm1,i+1) -
				rowbyte(gp1,i-1) - rowbyte(gp1,i+1)) >> 2;
		    
			if (v < 0) {
				rowptr[i+2] = (byte)0;
			} else if (v > 255) {
				rowptr[i+2] = (byte)255;
			} else {
				rowptr[i+2] = (byte)v;
			}
		}
	}

	/*
	 * Reconstruct blue row for blue/green row pattern
	 * Inputs:  ctx->raw_row[RAW_ROW]
	 *          ctx->green_row[GREEN_ROW]
	 *
	 * Output:  ctx->blue_row
	 */
	private void make_blue_for_blue_green_row()
	{
		byte[] rowptr  = blue_row;
		byte[] g   = this.green_row[GREEN_ROW];
		byte[] r = this.raw_row[RAW_ROW];
		int i;
		int v;
		int cols = this.cols;
		
		/* Copy raw row to blue */
		System.arraycopy(r, 2, rowptr, 2, cols);
		
		/* Just process on-row pixels */
		for (i = 1; i < cols; i += 2)
		{
			v = rowbyte(g,i);
			v += (rowbyte(r,i-1)+rowbyte(r,i+1) -
			      rowbyte(g,i-1)-rowbyte(g,i+1)) >> 1;
			
			if (v < 0) {
				rowptr[i+2] = (byte)0;
			} else if (v > 255) {
				rowptr[i+2] = (byte)255;
			} else {
				rowptr[i+2] = (byte)v;
			}
		}
	}

	public void filter_end()
	{
		/* Feed empty rows to flush the remaining middle rows */
		filter_input(null, 0, (rows-cur_row) * cols);
	}

	/* Row handler */
	private void output_row() {
		byte[] g   = this.green_row[GREEN_ROW];
		byte[] r  = this.red_row;
		byte[] b = this.blue_row;
		
		int colsp2 = cols+2;
		int ind;
		byte[] ptr = output_buf;

		if (byte_order == ORDER_RGB) {
			ind = 0;
			for (int i = 2; i < colsp2; i++) {
				ptr[ind++] = r[i];
				ptr[ind++] = g[i];
				ptr[ind++] = b[i];
			}
			
			out_func.outputFunction(output_buf, arg);
		} else {
			ind = 0;
			for (int i = 2; i < colsp2; i++) {
				ptr[ind++] = b[i];
				ptr[ind++] = g[i];
				ptr[ind++] = r[i];
			}
			
			out_func.outputFunction(output_buf, arg);
		}
	}
}
