package com.drateto.function.notify;

public class Base64Encoder {

	// mapping table from 6-bit values to Base64 characters.
	static final char[] alphabet = 
    "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();
	

	public Base64Encoder(){}
	
	public String encode(byte[] raw){
		StringBuffer sb = encode( raw, 0, raw.length, null );
		return sb.toString();
	}
	
	/**
     * encode length bytes of raw, starting at start, to Base64 printable format into StringBuffer sb.
     *
     * @param raw        bytes to encode.
     * @param start      index of the first byte to encode.
     * @param length     number of bytes to encode.
     * @param sb         StringBuffer to append to, or null for a new one.
     *
     * @return       StringBuffer sb passed in, or the new one.
     */
	
	public StringBuffer encode( byte[] raw, int start, int length , StringBuffer sb ){
		
		if ( sb == null ){
			sb = new StringBuffer( raw.length * 3/2 );
		}
		
		int end = start + length;
		int val;
		
		int i;
		for(i=start; i<= (end-3); i+=3){
			val = ((raw[i]&0xff)<<16) |
				  ((raw[i+1]&0xff)<<8) |
				  ((raw[i+2])&0xff);
			
			sb.append(alphabet[(val>>18)&0x3F]);
			sb.append(alphabet[(val>>12)&0x3F]);
			sb.append(alphabet[(val>>6)&0x3F]);
			sb.append(alphabet[val&0x3F]);
			
		}
		
		if ( i == (end-2) ){
			val = ((raw[i]&0xff)<<16) |
				  ((raw[i+1])&0xff)<<8;
			sb.append(alphabet[(val>>18)&0x3F]);
			sb.append(alphabet[(val>>12)&0x3F]);
			sb.append(alphabet[(val>>6)&0x3F]);
			sb.append("=");
		}
		else if ( i == (end-1)){
			val = ((raw[i]&0xff)<<16);
			sb.append(alphabet[(val>>18)&0x3F]);
			sb.append(alphabet[(val>>12)&0x3F]);
			sb.append("==");
		}
		
		return sb;
	}
}
