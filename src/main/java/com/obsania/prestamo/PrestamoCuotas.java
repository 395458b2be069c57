/*
 * Holds a loan schedule as a list of nine-element double rows, one per period, indexed by the
 * constants below and addressed by a 1-based period number. PrestamoManager appends the rows in
 * period order. generateResponse then rounds each row to cents, copies it with a due date into the
 * Prestamo's response, and adds the rounded values into totals, first and last payment, and an
 * average. Every period-based accessor throws IllegalArgumentException outside 1..size().
 */
package com.obsania.prestamo;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;

public class PrestamoCuotas
{


	
	/**
	 * Column positions within each row; addCuotaInfo takes its values in this same order.
	 */
	public static final int VALOR_CUOTA = 0;
	public static final int AMORTIZACION = 1;
	public static final int PAGO_INTERES = 2;
	public static final int SALDO = 3;
	
	public static final int IVA_CUOTA = 4;
	public static final int SEGURO_CUOTA = 5;
	public static final int CAPITAL = 6;
	public static final int CUOTA_TOTAL = 7;
	public static final int CUOTA_SIN_IVA = 8;
	
	private ArrayList<double[]> cuotas;
	
	
	public PrestamoCuotas()
	{
		this.cuotas = new ArrayList<double[]>();
	}
	
	public int size()
	{
		return this.cuotas.size();
	}
	
	public boolean isEmpty()
	{
		return this.cuotas.isEmpty();
	}
	
	public void addCuotaInfo( double cuota, double pagoCapital, double pagoInteres, double saldo, double ivaCuota, double seguroCuota, double capital, double cuotaTotal, double cuotaSinIVA )
	{
		this.cuotas.add( new double[] { cuota, pagoCapital, pagoInteres, saldo, ivaCuota, seguroCuota, capital, cuotaTotal, cuotaSinIVA } );
	}
	
	/**
	 * Writes the same row layout, but the parameters arrive in a different order and are
	 * rearranged; for example, the first argument lands in CAPITAL, column 6.
	 */
	public void addCuotaInfoNew( double capital, double cuota, double pagoInteres, double amortizacion, double saldoActualizado, double seguroCuota, double ivaCuota, double cuotaTotal, double cuotaSinIVA  )
	{
		this.cuotas.add( new double[] { cuota, amortizacion, pagoInteres, saldoActualizado, ivaCuota, seguroCuota, capital, cuotaTotal, cuotaSinIVA } );
	}
	
	
	/**
	 * Replaces the row with an updated copy that changes the first four columns and keeps the
	 * rest. An array obtained earlier from getCuotaInfo stops reflecting the schedule after this
	 * call.
	 */
	public void setCuotaInfo( int periodo, double cuota, double pagoCapital, double pagoInteres, double saldo )
	{
		if ( periodo < 1 || periodo > this.cuotas.size() ) throw new IllegalArgumentException( "Período fuera de rango" );
		
		double c[] = this.cuotas.get( periodo-1 ).clone();
		c[VALOR_CUOTA] = cuota;
		c[AMORTIZACION] = pagoCapital;
		c[PAGO_INTERES] = pagoInteres;
		c[SALDO] = saldo;
		this.cuotas.set( periodo-1, c );
	}
	
	/**
	 * Returns the stored array itself, so writing into it changes the schedule.
	 */
	public double[] getCuotaInfo( int periodo )
	{
		if ( periodo < 1 || periodo > this.cuotas.size() ) throw new IllegalArgumentException( "Período fuera de rango" );
		
		return this.cuotas.get( periodo-1 );
	}
	
	private double get( int periodo, int what )
	{
		if ( periodo < 1 || periodo > this.cuotas.size() ) throw new IllegalArgumentException( "Período fuera de rango" );
		
		return this.cuotas.get( periodo-1 )[what];
	}
	
	public double getValorCuota( int periodo )
	{
		return get( periodo, VALOR_CUOTA );  
	}
	
	public double getPagoCapital( int periodo )
	{
		return get( periodo, AMORTIZACION );  
	}
	
	public double getPagoInteres( int periodo )
	{
		return get( periodo, PAGO_INTERES );  
	}
	
	public double getSaldo( int periodo )
	{
		return get( periodo, SALDO );  
	}
	
	/**
	 * Writes into the stored array in place, unlike setCuotaInfo, which swaps in a copy.
	 */
	private void set( int periodo, int what, double valor )
	{
		if ( periodo < 1 || periodo > this.cuotas.size() ) throw new IllegalArgumentException( "Período fuera de rango" );
		
		this.cuotas.get( periodo-1 )[what] = valor;  
	}
	
	public void setValorCuota( int periodo, double valorCuota )
	{
		set( periodo, VALOR_CUOTA, valorCuota );
	}
	
	public void setPagoCapital( int periodo, double pagoCapital )
	{
		set( periodo, AMORTIZACION, pagoCapital );
	}
	
	
	public void setPagoInteres( int periodo, double pagoInteres )
	{
		set( periodo, PAGO_INTERES, pagoInteres );
	}
	
	public void setSaldo( int periodo, double saldo )
	{
		set( periodo, SALDO, saldo );
	}
	
	
	/**
	 * Appends one PrestamoResponseCuota per row, numbered from 1, to the response's detail list.
	 * It then sets the totals and the average. The totals add the already rounded values, so they
	 * equal the sum of the listed rows.
	 */
	public void generateResponse( Prestamo pres )
	{
		
		BigDecimal sumCuota = BigDecimal.ZERO;
		BigDecimal sumCapital = BigDecimal.ZERO;
		BigDecimal sumInteres = BigDecimal.ZERO;
		BigDecimal sumSeguro = BigDecimal.ZERO;
		BigDecimal sumIVA = BigDecimal.ZERO;
		BigDecimal sumCuotaTotal = BigDecimal.ZERO;
		BigDecimal sumCuotaSinIVA = BigDecimal.ZERO;
		
		
		LocalDate fechaVto  = null;
		
		// The first due date is set, before the rows take it, to the first day of next month in the
		// system zone.
		LocalDate firstDayOfNextMonth  = LocalDate.now( ).withDayOfMonth(1).plusMonths(1);
		
		pres.getPrestamoResponse().setFechaVtoPrimerCuota( firstDayOfNextMonth ); 
		
		for ( int i = 0; i < this.cuotas.size(); i++ )
		{
			double c[] = this.cuotas.get( i );
			
			// BigDecimal.valueOf goes through the double's shortest decimal string, so HALF_UP
			// rounds the printed value; 12.345 becomes 12.35.
			BigDecimal valorCuota = BigDecimal.valueOf( c[PrestamoCuotas.VALOR_CUOTA] ).setScale( 2, RoundingMode.HALF_UP );
			BigDecimal amortizacion = BigDecimal.valueOf( c[PrestamoCuotas.AMORTIZACION] ).setScale( 2, RoundingMode.HALF_UP );
			BigDecimal pagoInteres = BigDecimal.valueOf( c[PrestamoCuotas.PAGO_INTERES] ).setScale( 2, RoundingMode.HALF_UP );
			BigDecimal seguroCuota = BigDecimal.valueOf( c[PrestamoCuotas.SEGURO_CUOTA] ).setScale( 2, RoundingMode.HALF_UP );
			BigDecimal ivaCuota = BigDecimal.valueOf( c[PrestamoCuotas.IVA_CUOTA] ).setScale( 2, RoundingMode.HALF_UP );
			BigDecimal cuotaTotal = BigDecimal.valueOf( c[PrestamoCuotas.CUOTA_TOTAL] ).setScale( 2, RoundingMode.HALF_UP );
			BigDecimal cuotaSinIVA = BigDecimal.valueOf( c[PrestamoCuotas.CUOTA_SIN_IVA] ).setScale( 2, RoundingMode.HALF_UP );
			BigDecimal capital = BigDecimal.valueOf( c[PrestamoCuotas.CAPITAL] ).setScale( 2, RoundingMode.HALF_UP );
			BigDecimal saldo = BigDecimal.valueOf( c[PrestamoCuotas.SALDO] ).setScale( 2, RoundingMode.HALF_UP );
			
			
			sumCuota = sumCuota.add( valorCuota );
			sumCapital = sumCapital.add( amortizacion );
			sumInteres = sumInteres.add( pagoInteres );
			sumSeguro = sumSeguro.add( seguroCuota );
			sumIVA = sumIVA.add( ivaCuota );
			sumCuotaTotal = sumCuotaTotal.add( cuotaTotal );
			sumCuotaSinIVA = sumCuotaSinIVA.add( cuotaSinIVA );
			
			
			// Each later row falls due on the first day of the month after the previous row. A
			// call made mid-month gives the first of next month, then the first of the month
			// after, and so on.
			if ( i == 0 )
				fechaVto = pres.getPrestamoResponse().getFechaVtoPrimerCuota(); 
			else
				fechaVto = fechaVto.with( TemporalAdjusters.firstDayOfNextMonth() ); 
			
			pres.getPrestamoResponse().getDetalleDeCuotas().add( new PrestamoResponseCuota( i+1, 
					capital.doubleValue(), 
					valorCuota.doubleValue(),
					pagoInteres.doubleValue(), 
					amortizacion.doubleValue(),
					saldo.doubleValue(),
					seguroCuota.doubleValue(),
					ivaCuota.doubleValue(),
					cuotaTotal.doubleValue(),
					cuotaSinIVA.doubleValue(),
					fechaVto ) );
			
			
			// With a single row, the first and last payment are both that row's cuotaTotal.
			if (i==0) pres.getPrestamoResponse().setCuotaPrimera( cuotaTotal.doubleValue() );
			if (i==this.cuotas.size()-1 ) pres.getPrestamoResponse().setCuotaUltima( cuotaTotal.doubleValue() );
			
		}
		
		pres.getPrestamoResponse().setTotalCuota( sumCuota.setScale( 2, RoundingMode.HALF_UP ).doubleValue() );
		pres.getPrestamoResponse().setTotalCapital( sumCapital.setScale( 2, RoundingMode.HALF_UP ).doubleValue() );
		pres.getPrestamoResponse().setTotalInteres( sumInteres.setScale( 2, RoundingMode.HALF_UP ).doubleValue() );
		pres.getPrestamoResponse().setTotalSeguro( sumSeguro.setScale( 2, RoundingMode.HALF_UP ).doubleValue() );
		pres.getPrestamoResponse().setTotalIva( sumIVA.setScale( 2, RoundingMode.HALF_UP ).doubleValue() );
		pres.getPrestamoResponse().setTotalCuotaTotal( sumCuotaTotal.setScale( 2, RoundingMode.HALF_UP ).doubleValue() );
		pres.getPrestamoResponse().setTotalCuotaSinIva( sumCuotaSinIVA.setScale( 2, RoundingMode.HALF_UP ).doubleValue() );
		
		// Grace rows count in the divisor; for example, 100.00 over 3 rows gives 33.33. With no
		// rows, divide throws ArithmeticException after the totals have already been set to zero.
		BigDecimal promedioCuota = sumCuotaTotal.divide( BigDecimal.valueOf( this.cuotas.size() ), 2, RoundingMode.HALF_UP );   
		pres.getPrestamoResponse().setCuotaPromedio( promedioCuota.doubleValue() );
		
	}
}
