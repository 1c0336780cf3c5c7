/*
 * Checks form input for text that is all Chinese, strings that are all digits, length limits and
 * numeric ranges, each with inclusive bounds.
 */
package com.example.app.logic.tool;

public class isTrueEdit {
	
	

	   //判断是否全为汉字
    public boolean containsChinese(String content)
    {
        // Null or blank input gives false, and a space inside otherwise Chinese text also fails.
        if(content == null || "".equals(content.trim())) return false;
        for(int i=0;i<content.length();i++)
        {
            if(!isChinese(content.charAt(i))) return false;
        }    
         return true;
    }
    
    public boolean isChinese(char c) {
        // Covers only the basic CJK ideograph range, so punctuation returns false.
        return c>=0x4E00&&c<=0x9FA5;//汉字范围
    }

	//判断数字
    public boolean isNumber(String content){
        return content.matches("[0-9]+");
    }

	
	//判断长度在两个数之间
    public boolean counts(String content,int counts,int countb){
       int countss=content.length();
       return countss>=counts&&countss<=countb;
    }

	//判断长度等于
    public boolean countsdeng(String content,int countss){
    	int countss1=content.length();
        return countss1==countss;
     }

//判断大小
    public boolean daxiao(String content,int daxiao1,int daxiao2){
    	// Throws NumberFormatException on text that is not a number or exceeds int range.
    	int value=Integer.parseInt(content);
		return value>=daxiao1&&value<=daxiao2;
 	    
 	}
     
   
	
	
	
	
	
	
	
}
