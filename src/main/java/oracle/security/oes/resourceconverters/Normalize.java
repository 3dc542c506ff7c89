package oracle.security.oes.resourceconverters;

import java.util.StringTokenizer;

/**
 * Rules for normalizing identifier (aka name) strings.
 *
 */
public class Normalize
{
	static class Substitution
	{
		public Substitution( char orig, String r )
		{
			start = orig;
			end = orig;
			replacement = r;
			reps = 0;
			firstPositionOnly = false;
			checkPrevious = false;
		}

		public Substitution( char orig, String r, boolean first )
		{
			start = orig;
			end = orig;
			replacement = r;
			reps = 0;
			firstPositionOnly = first;
			checkPrevious = false;
		}

		public Substitution( char s, char e, String r )
		{
			start = s;
			end = e;
			replacement = r;
			reps = 0;
			firstPositionOnly = false;
			checkPrevious = false;
		}

		public Substitution( char s, char e, String r, boolean first )
		{
			start = s;
			end = e;
			replacement = r;
			reps = 0;
			firstPositionOnly = first;
			checkPrevious = false;
		}

		public Substitution( char orig, String r, int reps )
		{
			start = orig;
			end = orig;
			replacement = r;
			this.reps = reps;
			firstPositionOnly = false;
			checkPrevious = false;
		}

		public Substitution( char orig, String r, char previous )
		{
			start = orig;
			end = orig;
			replacement = r;
			reps = 0;
			firstPositionOnly = false;
			checkPrevious = true;
			this.previous = previous;
		}

		public char start;
		public char end;
		public String replacement;
		public int reps;
		public boolean firstPositionOnly;
		public boolean checkPrevious;
		public char previous;
	}


	private Normalize()
	{
	}

	static String normalize( String in, Substitution[] subs )
	{
		if( subs == null || subs.length == 0 || in == null )
			return in;

		StringBuffer out = null;
		int len = in.length();

		for( int i = 0; i < len; i++ )
		{
			char curr = in.charAt( i );

			int j;
			for( j = 0; j < subs.length; j++ )
			{
				Substitution sub = subs[j];

				if( (curr >= sub.start) && (curr <= sub.end) && (i <= 0 || !sub.firstPositionOnly) && (i <= 0 || !sub.checkPrevious || in.charAt( i - 1 ) == sub.previous) )
				{
					if( sub.reps > 0 && i > 0 )
					{
						// Handle number of repetitions parameter.

						boolean maxedOutReps = true;

						int repIndex = i;

						for( int r = 0; r < sub.reps; ++r )
						{
							if( --repIndex < 0 )
							{
								maxedOutReps = false;

								break;
							}

							char repChar = in.charAt( repIndex );

							if( repChar < sub.start || repChar > sub.end )
							{
								maxedOutReps = false;

								break;
							}
						}

						if( !maxedOutReps )
							continue;
					}

					// A reps value of -1 applies only to the last character.

					if( sub.reps == -1 && (i + 1) != len )
						continue;

					if( out == null )
					{
						out = new StringBuffer();

						if( i > 0 )
						{
							out.append( in.substring( 0, i ) );
						}
					}

					if( sub.replacement != null )
					{
						out.append( sub.replacement );

						break;
					}
					else
					{
						out.append( "__0x" );
						out.append( Integer.toHexString( curr ) );
						out.append( "_" );

						break;
					}
				}
			}

			if( j == subs.length && out != null )
				out.append( curr );
		}

		if( out == null )
			return in;

		return out.toString();
	}


	/**
	 Substitution rules for names. Characters without a replacement string
	 are written as '__0x' followed by their hex code and '_'.
	 */
	static Substitution[] freeFormSubs = new Substitution[4];
	static Substitution[] standardSubs;
	static Substitution[] extendedSubs;
	static {
		int i = 0, fi = 0;

		// Always substitute the control characters, except tab and carriage return.
		freeFormSubs[fi++] = new Substitution('\u0000','\u0008',null);
		freeFormSubs[fi++] = new Substitution('\n',"__CR_");
		freeFormSubs[fi++] = new Substitution('\u000b','\u000c',null);
		freeFormSubs[fi++] = new Substitution('\u000e','\u001f',null);

		extendedSubs = new Substitution[freeFormSubs.length+14];

		System.arraycopy(freeFormSubs,0,extendedSubs,0,freeFormSubs.length);
		i = fi;

		// Substitute the 'extended whitespace' characters.
		extendedSubs[i++] = new Substitution('\t',"__TAB_");
		extendedSubs[i++] = new Substitution(' ',"__SP_");

		// Substitute quote and delimiter characters.
		extendedSubs[i++] = new Substitution('"',"__DQUOT_");
		extendedSubs[i++] = new Substitution('(',"__OPRN_");
		extendedSubs[i++] = new Substitution(')',"__CPRN_");
		extendedSubs[i++] = new Substitution('*',"__ASTR_");
		extendedSubs[i++] = new Substitution('+',"__PLUS_");
		extendedSubs[i++] = new Substitution(',',"__COMMA_");
		extendedSubs[i++] = new Substitution('/',"__FSLSH_");
		extendedSubs[i++] = new Substitution(';',"__SCLN_");
		extendedSubs[i++] = new Substitution('[',"__OSQB_");
		extendedSubs[i++] = new Substitution('\\',"__BSLSH_");
		extendedSubs[i++] = new Substitution(']',"__CSQB_");
		extendedSubs[i++] = new Substitution('\'',"__CSQUOT_");

		standardSubs = new Substitution[extendedSubs.length+27];

		System.arraycopy(extendedSubs,0,standardSubs,0,extendedSubs.length);

		// Further characters substituted in standard names.

		standardSubs[i++] = new Substitution('=',"__EQL_");
		standardSubs[i++] = new Substitution('<',"__LT_");
		standardSubs[i++] = new Substitution('>',"__GT_");
		standardSubs[i++] = new Substitution(':',"__CLN_");
		standardSubs[i++] = new Substitution('.',"__PRD_",1);
		standardSubs[i++] = new Substitution('.',"__PRD_",-1);

		// Substitute digits and '-' at the first position.
		standardSubs[i++] = new Substitution('0',"__0_",true);
		standardSubs[i++] = new Substitution('1',"__1_",true);
		standardSubs[i++] = new Substitution('2',"__2_",true);
		standardSubs[i++] = new Substitution('3',"__3_",true);
		standardSubs[i++] = new Substitution('4',"__4_",true);
		standardSubs[i++] = new Substitution('5',"__5_",true);
		standardSubs[i++] = new Substitution('6',"__6_",true);
		standardSubs[i++] = new Substitution('7',"__7_",true);
		standardSubs[i++] = new Substitution('8',"__8_",true);
		standardSubs[i++] = new Substitution('9',"__9_",true);
		standardSubs[i++] = new Substitution('-',"__-_",true);

		// Substitute digits that follow a '.'.
		standardSubs[i++] = new Substitution('0',"__0_",'.');
		standardSubs[i++] = new Substitution('1',"__1_",'.');
		standardSubs[i++] = new Substitution('2',"__2_",'.');
		standardSubs[i++] = new Substitution('3',"__3_",'.');
		standardSubs[i++] = new Substitution('4',"__4_",'.');
		standardSubs[i++] = new Substitution('5',"__5_",'.');
		standardSubs[i++] = new Substitution('6',"__6_",'.');
		standardSubs[i++] = new Substitution('7',"__7_",'.');
		standardSubs[i++] = new Substitution('8',"__8_",'.');
		standardSubs[i++] = new Substitution('9',"__9_",'.');
	}
	
	/**
	 * Substitution rules used in 4.2.1 normalization mode.
	 */
	
	//NOTE: Uppercase characters in the substitution strings below are intentional.
	
	public static Substitution[] standardSubs421;
	
	public static Substitution[] extendedSubs421;
	
	static {
		int i = 0, fi = 0;
		
		// The free-form substitutions are included at the start of the list.
		
		extendedSubs421 = new Substitution[freeFormSubs.length + 37];

		System.arraycopy(freeFormSubs, 0, extendedSubs421, 0, freeFormSubs.length);
		i = fi;

		extendedSubs421[i++] = new Substitution('0', "__0_", true);
		extendedSubs421[i++] = new Substitution('1', "__1_", true);
		extendedSubs421[i++] = new Substitution('2', "__2_", true);
		extendedSubs421[i++] = new Substitution('3', "__3_", true);
		extendedSubs421[i++] = new Substitution('4', "__4_", true);
		extendedSubs421[i++] = new Substitution('5', "__5_", true);
		extendedSubs421[i++] = new Substitution('6', "__6_", true);
		extendedSubs421[i++] = new Substitution('7', "__7_", true);
		extendedSubs421[i++] = new Substitution('8', "__8_", true);
		extendedSubs421[i++] = new Substitution('9', "__9_", true);
		extendedSubs421[i++] = new Substitution('\t', "__TAB_");
		extendedSubs421[i++] = new Substitution(' ', "__SP_");
		extendedSubs421[i++] = new Substitution('!', "__EXPL_");
		extendedSubs421[i++] = new Substitution('"',"__DQUOT_");
		int hash = i;
		extendedSubs421[i++] = new Substitution('#',"__HASH_",true);
		int prd = i;
		extendedSubs421[i++] = new Substitution('.',"__PRD_", true);
		extendedSubs421[i++] = new Substitution('$',"__DLR_");
		extendedSubs421[i++] = new Substitution('%',"__PRCT_");
		extendedSubs421[i++] = new Substitution('(',"__OPRN_");
		extendedSubs421[i++] = new Substitution(')',"__CPRN_");
		extendedSubs421[i++] = new Substitution('*',"__ASTR_");
		extendedSubs421[i++] = new Substitution('+',"__PLUS_");
		extendedSubs421[i++] = new Substitution(',',"__COMMA_");
		extendedSubs421[i++] = new Substitution('/',"__FSLSH_");
		extendedSubs421[i++] = new Substitution(';',"__SCLN_");
		extendedSubs421[i++] = new Substitution('<',"__LT_");
		extendedSubs421[i++] = new Substitution('=',"__EQL_");
		extendedSubs421[i++] = new Substitution('>',"__GT_");
		extendedSubs421[i++] = new Substitution('?',"__QTM_");
		extendedSubs421[i++] = new Substitution('[',"__OSQB_");
		extendedSubs421[i++] = new Substitution('\\',"__BSLSH_");
		extendedSubs421[i++] = new Substitution(']',"__CSQB_");
		extendedSubs421[i++] = new Substitution('^',"__CRT_");
		extendedSubs421[i++] = new Substitution('\'',"__CSQUOT_");
		extendedSubs421[i++] = new Substitution('{',"__OCRL_");
		extendedSubs421[i++] = new Substitution('|',"__PIPE_");
		extendedSubs421[i++] = new Substitution('}',"__CCRL_");
		
		
		standardSubs421 = new Substitution[extendedSubs421.length+5];

		System.arraycopy(extendedSubs421,0,standardSubs421,0,extendedSubs421.length);
		standardSubs421[hash] = new Substitution('#',"__HASH_");
		standardSubs421[i++] = new Substitution('&',"__AMP_");
		standardSubs421[i++] = new Substitution('-',"__DASH_");
		standardSubs421[prd] = new Substitution('.',"__PRD_");
		standardSubs421[i++] = new Substitution(':', "__CLN_");
		standardSubs421[i++] = new Substitution('@',"__AT_");
		standardSubs421[i++] = new Substitution('~',"__TLD_"); 
	}
	
	
	public static Substitution[] objectNameSubs;
	public static Substitution[] privNameSubs;
	public static Substitution[] attrNameSubs;
	public static Substitution[] roleNameSubs;
	
	public static Substitution[] dirNameSubs;
	public static Substitution[] userNameSubs;
	public static Substitution[] groupNameSubs;

	static {
		// Selects the 4.2.1 rules when the wles.normalization property is "4.2.1".
		
		if (System.getProperty("wles.normalization", "").equals("4.2.1")) {
			objectNameSubs = extendedSubs421;
			attrNameSubs = standardSubs421;
			privNameSubs = standardSubs421;
			roleNameSubs = standardSubs421;
			dirNameSubs = standardSubs421;
			
			userNameSubs = freeFormSubs;
			groupNameSubs = freeFormSubs;
			
		} else {
			attrNameSubs = standardSubs;
			objectNameSubs = extendedSubs;
			privNameSubs = extendedSubs;
			roleNameSubs = extendedSubs;
			dirNameSubs = extendedSubs;
			
			userNameSubs = freeFormSubs;
			groupNameSubs = freeFormSubs;
		}
	}
	

	public static String normalizeObjectName( String objName )
	{
		// Normalization is turned off; the name is returned unchanged.
		return objName;
	}

	public static String normalizeObjectBranch( String branch )
	{
		if (branch == null)
			return null;
		
		StringTokenizer tok = new StringTokenizer(branch, "/");
		
		StringBuffer out = new StringBuffer();
		
		while (tok.hasMoreTokens()) {
			out.append(normalizeObjectName(tok.nextToken()));
			
			if( tok.hasMoreTokens() )
				out.append('/');
		}
		
		return out.toString();
	}

	public static String normalizePrivilegeName( String priv )
	{
		return priv;
	}

	public static String normalizeAttributeName( String attrname )
	{
		return attrname;
	}

	public static String normalizeRoleName( String rolename )
	{
		return rolename;
	}

	public static String normalizeUserName( String name )
	{
		return name;
	}

	public static String normalizeGroupName( String name )
	{
		return name;
	}

	public static String normalizeDirectoryName( String name )
	{
		return name;
	}
}
