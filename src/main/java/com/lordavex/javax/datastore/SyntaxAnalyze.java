/*
 * Evaluates a boolean filter expression against one row of a datastore, such as price * 2 > 10 and
 * name like 'A%'. The constructor splits the text into tokens and reorders them into postfix form
 * once. replaceColNameWithValue then builds a per-row copy in which column names become that row's
 * values and literals get their types. expressionResult runs that copy on an operand stack,
 * applying each operator through applyOperator. replaceColNameWithValue must run before
 * expressionResult, because bound_tokens stays null until then; binding never changes the postfix
 * list, so one instance can be rebound and evaluated for many rows.
 */
package com.lordavex.javax.datastore;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Stack;

/*
 * Token type codes:
 * 0 = operator, 1 = string, 2 = number, 3 = datetime, 4 = boolean,
 * 9 = raw token not yet bound to a column or literal
 */
public class SyntaxAnalyze{

	private String expression="";
	/**
	 * After the constructor, tokens holds the postfix list, with operators typed 0 and everything
	 * else typed 9; bound_tokens is the typed copy for the row last passed to
	 * replaceColNameWithValue.
	 */
	private ArrayList tokens=null,bound_tokens=null;

	/**
	 * Matched case-insensitively by isOperator and priority, so AND or Like also count as
	 * operators; each entry's index selects its priority in the parallel priorities array.
	 */
	private String[] operators={
		"+" ,  //0
		"-" ,  //1
		"*" ,  //2
		"/" ,  //3
		"(" ,  //4
		")" ,  //5
		">" ,  //6
		">=",  //7
		"<" ,  //8
		"<=",  //9
		"<>",  //10
		"=" ,  //11
		"like",//12
		"and",  //13
		"or"    //14
	};

	/**
	 * Higher binds tighter: or 0, and 1, comparisons and like 2, + and - 3, * and / 4. The -1 for
	 * ( keeps the popping loop in toPostfix from ever removing it, since every other operator is
	 * at least 0.
	 */
	private int[] priorities={3,3,4,4,-1,5,2,2,2,2,2,2,2,1,0};


	/**
	 * Tokenizing and postfix conversion run once here; nothing is bound to a row until
	 * replaceColNameWithValue.
	 */
	public SyntaxAnalyze(String expression){
		this.expression=expression;
		tokenize(expression);
		toPostfix();
	}

	/**初始化：转化为后缀表达式*/
	private ArrayList toPostfix(){
		// Replaces the infix list with its postfix form, so the field no longer keeps the original
		// order.
		tokens=toPostfix(tokens);
		return tokens;
	}

	/**表达式转化为Token表*/
	private ArrayList tokenize(String expression){
		String tokenText="";
		String srcstr ="";String ch="";String buffer="";
		tokens=new ArrayList();
		int counter=0;
		
		srcstr=expression;

		// Consumes the text one character at a time; operator characters and spaces end the word
		// collected in buffer, so and, or, like and column names become tokens only when such a
		// separator surrounds them. Example: price>=10 and name='a b' gives price, >=, 10, and,
		// name, =, 'a b'.
		while(srcstr.length()>0){
			ch=srcstr.substring(0,1); // get the first character
			srcstr=srcstr.substring(1); // decrease the string by one character
			// A quote starts a literal: characters are copied, spaces and operator characters
			// included, until the closing quote, and the token keeps both quotes so bindColumns
			// can tell it from a column name.
			if(ch.equals("'")){
				while (true){
					if(srcstr.length()<=0) break;
					buffer=buffer+ch;
					ch=srcstr.substring(0,1); // get the first character
					srcstr=srcstr.substring(1); // decrease the string by one character
					if(ch.equals("'")){
						buffer=buffer+ch;
						tokenText=buffer;
						Token token=new Token(tokenText,9);
						tokens.add(counter++,token);
						buffer="";
						// Clearing ch makes the separator check below append nothing for the
						// closing quote.
						ch="";
						break;
					}
				}
			}

			if(ch.equals(">") || ch.equals("<") || ch.equals("=") ||
				ch.equals("(") || ch.equals(")") ||
				ch.equals("+") || ch.equals("-") || ch.equals("*") || ch.equals("/") || ch.equals(" ")){
				if(buffer.length()>0){
					tokenText=buffer;
					Token token=new Token(tokenText,9);
					tokens.add(counter++,token);
					buffer="";
				}
				// A space only ends the current word; every other separator is also emitted as a
				// token of its own.
				if(!ch.equals(" ")){
					tokenText=ch;
					
					// parse '<=', '>=' or '<>'
					String ch_times="";
					// A < or > is joined with the next character when that character is = or >,
					// which yields <=, >= and <>.
					if((ch.equals("<") || ch.equals(">")) && srcstr.length()>1){ // process the next character
						ch_times=srcstr.substring(0,1);
						if(ch_times.equals("=") || ch_times.equals(">")){
							tokenText=tokenText+ch_times;
							srcstr=srcstr.substring(1);
						}
					}
					
					Token token=new Token(tokenText,9);
					tokens.add(counter++,token);
					buffer="";
					ch="";
				}
			}else{
				buffer=buffer+ch;
			}
		}
		// Flushes the last word, since the text may end without a separator.
		if(!buffer.equals("")){
			tokenText=buffer;
			Token token=new Token(tokenText,9);
			tokens.add(counter,token);
		}
		return tokens;
	}

	/**对应符号*/
	private Token applyOperator(String operator,Token a,Token b)throws Exception{
		// a is the left operand and b the right, as evaluate pops them. Each branch accepts only
		// matching operand types (1 string, 2 number, 4 boolean, the last only for =, and, or) and
		// otherwise throws a bare Exception, so any operator applied to a datetime value (type 3)
		// throws. Results are boolean tokens except for +, -, * and /, which return type 1 or 2.
		Token token=null;
		if(operator.equalsIgnoreCase("=")){
			if(a.type==1 && b.type==1){
				// Strings compare with compareTo, which is case-sensitive and character by
				// character, so '10' is less than '9'.
				if((a.data).compareTo(b.data)==0){
					token = new Token("true",4);
				}else{
					token = new Token("false",4);
				}
			}else if(a.type==2 && b.type==2){
				// Numbers are parsed from their text, so 3 and 3.0 compare equal.
				if(Double.parseDouble(a.data)-Double.parseDouble(b.data) ==0){
					token = new Token("true",4);
				}else{
					token = new Token("false",4);
				}
			}else if(a.type==4 && b.type==4){
				if((a.data).compareTo(b.data)==0){
					token = new Token("true",4);
				}else{
					token = new Token("false",4);
				}
			}else{
				throw new Exception();
			}
		}else if(operator.equalsIgnoreCase(">")){
			if(a.type==1 && b.type==1){
				if((a.data).compareTo(b.data)>0){
					token = new Token("true",4);
				}else{
					token = new Token("false",4);
				}
			}else if(a.type==2 && b.type==2){
				if(Double.parseDouble(a.data)-Double.parseDouble(b.data) >0){
					token = new Token("true",4);
				}else{
					token = new Token("false",4);
				}
			}else{
				throw new Exception();
			}
		}else if(operator.equalsIgnoreCase(">=")){
			if(a.type==1 && b.type==1){
				if((a.data).compareTo(b.data)>=0){
					token = new Token("true",4);
				}else{
					token = new Token("false",4);
				}
			}else if(a.type==2 && b.type==2){
				if(Double.parseDouble(a.data)-Double.parseDouble(b.data) >=0){
					token = new Token("true",4);
				}else{
					token = new Token("false",4);
				}
			}else{
				throw new Exception();
			}
		}else if(operator.equalsIgnoreCase("<=")){
			if(a.type==1 && b.type==1){
				if((a.data).compareTo(b.data)<=0){
					token = new Token("true",4);
				}else{
					token = new Token("false",4);
				}
			}else if(a.type==2 && b.type==2){
				if(Double.parseDouble(a.data)-Double.parseDouble(b.data) <=0){
					token = new Token("true",4);
				}else{
					token = new Token("false",4);
				}
			}else{
				throw new Exception();
			}
		}else if(operator.equalsIgnoreCase("<")){
			if(a.type==1 && b.type==1){
				if((a.data).compareTo(b.data)<0){
					token = new Token("true",4);
				}else{
					token = new Token("false",4);
				}
			}else if(a.type==2 && b.type==2){
				if(Double.parseDouble(a.data)-Double.parseDouble(b.data) <0){
					token = new Token("true",4);
				}else{
					token = new Token("false",4);
				}
			}else{
				throw new Exception();
			}
		}else if(operator.equalsIgnoreCase("<>")){
			if(a.type==1 && b.type==1){
				if((a.data).compareTo(b.data)!=0){
					token = new Token("true",4);
				}else{
					token = new Token("false",4);
				}
			}else if(a.type==2 && b.type==2){
				if(Double.parseDouble(a.data)-Double.parseDouble(b.data) !=0){
					token = new Token("true",4);
				}else{
					token = new Token("false",4);
				}
			}else{
				throw new Exception();
			}
		}else if(operator.equalsIgnoreCase("like")){
			if(a.type==1 && b.type==1){
				boolean starts_with_times=false,ends_with_times=false;
				String key="";
				// Only a leading and a trailing % act as wildcards: %ab% tests contains, %ab
				// endsWith, ab% startsWith, and a pattern with neither needs an exact match, so a
				// % in the middle is compared literally.
				if(b.data.startsWith("%")) starts_with_times=true;
				if(b.data.endsWith("%")) ends_with_times=true;
				if(starts_with_times && ends_with_times){
					key=b.data.substring(1,b.data.length()-1);
					if(a.data.indexOf(key)>=0){
						token = new Token("true",4);
					}else token = new Token("false",4);
				}else if(starts_with_times && !ends_with_times){
					key=b.data.substring(1);
					if(a.data.endsWith(key)){
						token = new Token("true",4);
					}else token = new Token("false",4);
				}else if(!starts_with_times && ends_with_times){
					key=b.data.substring(0,b.data.length()-1);
					if(a.data.startsWith(key)){
						token = new Token("true",4);
					}else token = new Token("false",4);
				}else if(!starts_with_times && !ends_with_times){
					if(a.data.equals(b.data)){
						token = new Token("true",4);
					}else token = new Token("false",4);
				}
			}else{
				throw new Exception();
			}
		}else if(operator.equalsIgnoreCase("and")){
			if(a.type==4 && b.type==4){
				// Both operands were already evaluated, so and and or do not short-circuit; an
				// error on either side has already been thrown.
				if(a.data.equalsIgnoreCase("true") && b.data.equalsIgnoreCase("true")){
					token=new Token("true",4);
				}else token=new Token("false",4);
			}else{
				throw new Exception();
			}
		}else if(operator.equalsIgnoreCase("or")){
			if(a.type==4 && b.type==4){
				if(a.data.equalsIgnoreCase("true") || b.data.equalsIgnoreCase("true")){
					token=new Token("true",4);
				}else token=new Token("false",4);
			}else{
				throw new Exception();
			}
		}else if(operator.equalsIgnoreCase("+")){
			String a_data="",b_data="";
			if(a.type==1 && b.type==1){
				a_data=a.data;
				b_data=b.data;
				// + on two strings concatenates, so 'ab' + 'cd' gives abcd typed 1.
				a_data=a_data+b_data;
				token=new Token(a_data,1);
			}else if(a.type==2 && b.type==2){
				// Numeric results are rendered by String.valueOf(double), so 1 + 2 yields 3.0,
				// which later parsing still accepts.
				a_data=String.valueOf(Double.parseDouble(a.data)+Double.parseDouble(b.data));
				token=new Token(a_data,2);
			}else{
				throw new Exception();
			}
		}else if(operator.equalsIgnoreCase("-")){
			String a_data="";
			if(a.type==2 && b.type==2){
				a_data=String.valueOf(Double.parseDouble(a.data)-Double.parseDouble(b.data));
				token=new Token(a_data,2);
			}else{
				throw new Exception();
			}
		}else if(operator.equalsIgnoreCase("*")){
			String a_data="";
			if(a.type==2 && b.type==2){
				a_data=String.valueOf(Double.parseDouble(a.data)*Double.parseDouble(b.data));
				token=new Token(a_data,2);
			}else{
				throw new Exception();
			}
		}else if(operator.equalsIgnoreCase("/")){
			String a_data="";
			if(a.type==2 && b.type==2){
				// Division by zero follows double arithmetic and yields Infinity or NaN instead of
				// throwing.
				a_data=String.valueOf(Double.parseDouble(a.data)/Double.parseDouble(b.data));
				token=new Token(a_data,2);
			}else{
				throw new Exception();
			}
		}
		return token;
	}

	/**把中缀表达式转换成后缀表达式*/
	private ArrayList toPostfix(ArrayList tokens){
		// Shunting-yard conversion: operands go straight to the output, while operator texts wait
		// on a stack and are emitted as type-0 tokens. Example: a + b * c > 3 and d = 'x' becomes
		// a b c * + 3 > d 'x' = and; parentheses never reach the output.
		String stoken="",token="";

		ArrayList taglist=new ArrayList();
		Stack stack=new Stack();

		for(int k=0;k< tokens.size();k++){
			Token mytoken=(Token)tokens.get(k);
			token=mytoken.data;
			if(isOperator(token)){
				stoken=token;
				
				//Step 1:Empty order
				if(stack.isEmpty() || stoken.equalsIgnoreCase("(") ){
					stack.push(stoken);
				}else{  //Step 2:Remove operators that have the left bracket as the current operator
					if(stoken.equalsIgnoreCase(")")){
						//take stack
						while(!stack.empty()){
							if(((String)stack.peek()).equalsIgnoreCase("(")){
								break;
							}
							token=(String)stack.pop();
							Token mytoken2=new Token(token,0);
							taglist.add(mytoken2);
						}
						
						// Discards the matching (; if there is none, the popping loop has simply
						// emptied the stack.
						if(!stack.empty()){
							token=(String)stack.peek();
							if(token.equalsIgnoreCase("(")){
								stack.pop();
							}
						}
					}else{//Step 3:In order to keep the operator priority
						// Pops while the stack top binds at least as tightly, so equal priorities
						// pop first and a - b - c groups as (a - b) - c; a ( on top stops the loop
						// because its priority is -1.
						while(!stack.empty() && priority(stoken)<=priority((String)stack.peek())){
							token=(String)stack.pop();
							Token mytoken2=new Token(token,0);
							taglist.add(mytoken2);
						}
						stack.push(stoken);
					}
				}
			}else{
				// Operands keep type 9 here; they get a real type only when a row is bound.
				Token mytoken2=new Token(token,mytoken.type);
				taglist.add(mytoken2);
			}
		}

		//stack.pop the remaining operators
		while(!stack.empty()){
			stoken=(String)stack.pop();
			Token mytoken=new Token(stoken,0);
			taglist.add(mytoken);
		}
		return taglist;
	}

	/**绑定字段*/
	private ArrayList bindColumns(ArrayList tokens,LinkedList header_list,RowInfo row_info){
		// Builds a fresh Token for each entry so the postfix list is left untouched; only type-9
		// tokens are resolved, and operators (type 0) are copied as they are.
		boolean isColumn=false;

		ArrayList taglist=new ArrayList();

		for(int k=0;k< tokens.size();k++){
			Token mytoken=(Token)tokens.get(k);
			Token mytoken2=new Token(mytoken.data,mytoken.type);
			taglist.add(mytoken2);
			if(mytoken2.type==9){
				isColumn=false;
				for(int m=0;m<header_list.size();m++){
					// Column names match case-insensitively and the first matching header wins;
					// header position m maps to item m+1 because row items are 1-based.
					if(mytoken2.data.equalsIgnoreCase(((HeaderInfo)header_list.get(m)).getColname())){
						// Concatenating with an empty string turns the value into text, and a null
						// value into the text null.
						mytoken2.data=row_info.getItemInfo(m+1).getNewvalue()+"";
						// The column's declared type, not its text, picks the token type: numeric
						// columns 2, date and time columns 3, all others 1.
						switch(((HeaderInfo)header_list.get(m)).getColtype()){
							case DatastoreInterface.INTEGER:
							case DatastoreInterface.FLOAT:
							case DatastoreInterface.DOUBLE:
								mytoken2.type=2;
								break;
							case DatastoreInterface.DATE:
							case DatastoreInterface.TIME:
							case DatastoreInterface.TIMESTAMP:
								mytoken2.type=3;
								break;
							default:
								mytoken2.type=1;
								break;
						}
						
						isColumn=true;
						break;
					}
				}
				
				// not a column: quoted string literal or number
				if(!isColumn){
					// A word that names no column is a string literal when it starts with a quote,
					// with its first and last characters stripped; every other word is typed as a
					// number, so an unknown name reaches Double.parseDouble as text.
					if(mytoken2.data.substring(0,1).equals("'")){
						mytoken2.data=mytoken2.data.substring(1,mytoken2.data.length()-1);
						mytoken2.type=1;
					}else mytoken2.type=2;
				}
			}
		}
		return taglist;
	}

	/**判断是否为运算符*/
	private boolean isOperator(String toke){
		boolean isOperator=false;
		for(int k=0;k<operators.length;k++){
			if(operators[k].equalsIgnoreCase(toke)){
				isOperator=true;
				break;
			}
		}
		return isOperator;
	}

	/**
	 * evaluate an expression
	 */
	private boolean evaluate(ArrayList expression)throws Exception{
		Token token1=null,token2=null;
		Stack operandStack = new Stack();
		Token nextToken=null;

		//S1: loop until no symbols remain in the expression
		//S2: take the first symbol ( operator or value)
		//S3: if the symbol is an operator
		//S3.1: pop top two values from the value stack
		//S3.2: apply the operator to the two values
		//S3.3: push the result on the value stack
		//S4: otherwise, the symbol is a value
		//S4.1: Push the value on the value stack
		//S5: when no symbols remain, the value of the entire stack is the value
		//    of the expression
		for(int k=0;k<expression.size();k++){
			nextToken=(Token)expression.get(k);

			// Operators are recognised by type 0, not by their text, so a bound column value that
			// reads and or + stays an operand.
			if(nextToken.type==0){
				// The right operand is on top, so it is popped first; with too few operands
				// Stack.pop throws EmptyStackException.
				token2=(Token)operandStack.pop();
				token1=(Token)operandStack.pop();
				operandStack.push(applyOperator(nextToken.data,token1,token2));
			}else{
				operandStack.push(nextToken);
			}
		}

		//pop result and return
		token1=(Token)operandStack.pop();
		// The value popped last must be boolean; a numeric or string result, such as price + 1 on
		// its own, is rejected.
		if(token1.type!=4){
			throw new Exception("表达式错误");
		}
		return token1.data.equalsIgnoreCase("true");
	}

	/**求优先级*/
	private int priority(String opera){
		// Unknown texts get 0, the same as or; toPostfix only passes texts that isOperator
		// accepted.
		int output=0;
		for(int k=0;k<operators.length;k++){
			if(operators[k].equalsIgnoreCase(opera)){
				output=priorities[k];
				break;
			}
		}
		return output;
	}	

	/**
	 * @return return this expression result
	 */
	public boolean expressionResult()throws Exception{
		// Throws if replaceColNameWithValue has not run yet, because bound_tokens is still null
		// then.
		return evaluate(bound_tokens);
	}

	/**替换字段*/
	public ArrayList replaceColNameWithValue(LinkedList header_list,RowInfo row_info){
		// Rebinding replaces the previous row's copy; call this for each row before
		// expressionResult.
		bound_tokens=bindColumns(tokens,header_list,row_info);
		return bound_tokens;
	}
}
